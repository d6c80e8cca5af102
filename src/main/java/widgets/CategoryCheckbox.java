package widgets;

import android.content.Context;
import android.view.ContextThemeWrapper;

import androidx.appcompat.widget.AppCompatCheckBox;

import app.resids.ResourceIdsSecondary;

import com.ixsavio.base.epsiloncloud.entities.DocumentCategories;

/**
 * A check box for one document category in the documents filter; it shows the category's
 * description and keeps the category it stands for.
 */
public class CategoryCheckbox extends AppCompatCheckBox {

    private final DocumentCategories category;

    public CategoryCheckbox(Context context, DocumentCategories category, boolean checked) {
        // Built on the application context, whose theme is not AppCompat: the app theme gives
        // the box its style.
        super(new ContextThemeWrapper(context, ResourceIdsSecondary.appTheme));
        this.category = category;
        setText(category.getDescription());
        setChecked(checked);
    }

    public DocumentCategories getCategory() {
        return category;
    }
}
