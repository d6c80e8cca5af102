/*
 * Builds a welcome page whose fragment gets its layout, title and description from arguments.
 * createFragment packs the three constructor values into a Bundle on a new PageFragment each time
 * it is called, and onCreateView reads them back to inflate the layout and fill two text views.
 * Because the values travel as fragment arguments, a fragment that the system recreates gets them
 * again.
 */
package app.pages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixsavio.epsiloncloud.R;

/**
 * A welcome page made from a layout with a title and a description text.
 */
public class TextPage extends FragmentPage {

    private final int layoutRes;
    private final String title;
    private final String description;

    public TextPage(int layoutRes, String title, String description) {
        this.layoutRes = layoutRes;
        this.title = title;
        this.description = description;
    }

    @Override
    protected Fragment createFragment() {
        Bundle args = new Bundle();
        // These keys must match the ones read back in onCreateView.
        args.putInt("layout", layoutRes);
        args.putString("title", title);
        args.putString("description", description);
        PageFragment fragment = new PageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Inflates the page layout and fills its welcomeTitle and welcomeDescription texts.
     */
    public static class PageFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // requireArguments throws if the fragment was created without the bundle from
            // createFragment.
            Bundle args = requireArguments();
            // The layout must contain TextViews with the ids welcomeTitle and welcomeDescription,
            // or the next two lines fail.
            View view = inflater.inflate(args.getInt("layout"), container, false);
            ((TextView) view.findViewById(R.id.welcomeTitle)).setText(args.getString("title"));
            ((TextView) view.findViewById(R.id.welcomeDescription)).setText(args.getString("description"));
            return view;
        }
    }
}
