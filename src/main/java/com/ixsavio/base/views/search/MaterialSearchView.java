/*
 * A frame, hidden until opened, that holds a white search bar built in the constructor. showSearch
 * and closeSearch flip searchOpen and the visibility, clear the query and tell the
 * SearchViewListener. The text watcher switches between the clear and voice buttons and forwards
 * each change to the OnQueryTextListener, and an editor action submits the query. The voice button
 * starts the speech recognizer from the hosting activity, so the spoken result arrives in that
 * activity and not in this view.
 */
package com.ixsavio.base.views.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A search bar that opens over the toolbar from a menu item: a back button, the query field, a
 * voice button and a clear button. Voice search starts the speech recognizer for result 9999.
 */
public class MaterialSearchView extends FrameLayout {

    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    public interface SearchViewListener {
        void onSearchViewShown();

        void onSearchViewClosed();
    }

    private final LinearLayout searchBar;
    private final EditText queryText;
    private final ImageButton voiceButton;
    private final ImageButton clearButton;

    private boolean searchOpen;
    private boolean voiceSearch;
    private OnQueryTextListener queryTextListener;
    private SearchViewListener searchViewListener;

    public MaterialSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starts GONE; showSearch is what makes it visible.
        setVisibility(GONE);
        searchBar = new LinearLayout(context);
        searchBar.setBackgroundColor(0xFFFFFFFF);
        addView(searchBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // The order of these addView calls sets the bar's left-to-right order: back, query field,
        // voice, clear.
        ImageButton backButton = addButton(android.R.drawable.ic_menu_revert);
        queryText = new EditText(context);
        queryText.setSingleLine(true);
        queryText.setBackground(null);
        queryText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Width 0 with weight 1 gives the field all the space the 48dp buttons leave.
        searchBar.addView(queryText, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        voiceButton = addButton(android.R.drawable.ic_btn_speak_now);
        clearButton = addButton(android.R.drawable.ic_menu_close_clear_cancel);
        // Both start hidden because the field starts empty; from here on the text watcher sets
        // them.
        voiceButton.setVisibility(GONE);
        clearButton.setVisibility(GONE);

        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSearch();
            }
        });
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText(null) fires the text watcher, which hides clear, may show voice and
                // reports "" to the query listener.
                queryText.setText(null);
            }
        });
        voiceButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
                // Only an Activity context can start the recognizer for a result; from any other
                // context the click does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).startActivityForResult(intent, 9999);
                }
            }
        });
        queryText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action submits, not only IME_ACTION_SEARCH, and returning true
                // consumes it.
                submitQuery();
                return true;
            }
        });
        queryText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                boolean empty = TextUtils.isEmpty(s);
                clearButton.setVisibility(empty ? GONE : VISIBLE);
                // Voice shows only on an empty field when enabled and a recognizer exists, so
                // voice and clear are never visible together.
                voiceButton.setVisibility(empty && voiceSearch && isVoiceAvailable() ? VISIBLE : GONE);
                if (queryTextListener != null) {
                    queryTextListener.onQueryTextChange(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private ImageButton addButton(int icon) {
        ImageButton button = new ImageButton(getContext(), null, android.R.attr.borderlessButtonStyle);
        button.setImageResource(icon);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        searchBar.addView(button, new LinearLayout.LayoutParams(size, size));
        return button;
    }

    /**
     * A listener that returns false from onQueryTextSubmit, or none, closes the search.
     */
    private void submitQuery() {
        CharSequence query = queryText.getText();
        // A blank query such as "   " is ignored: there is no submit callback and the search stays
        // open.
        if (query != null && TextUtils.getTrimmedLength(query) > 0) {
            // A listener that returns true keeps the search open, for example to show results in
            // place.
            if (queryTextListener == null || !queryTextListener.onQueryTextSubmit(query.toString())) {
                closeSearch();
            }
        }
    }

    private boolean isVoiceAvailable() {
        // The package manager is asked for a speech recognizer activity on every call, with no
        // caching.
        return !getContext().getPackageManager()
                .queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0).isEmpty();
    }

    /**
     * The menu item opens the search.
     */
    public void setMenuItem(MenuItem menuItem) {
        menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                showSearch();
                return true;
            }
        });
    }

    public void setVoiceSearch(boolean voiceSearch) {
        this.voiceSearch = voiceSearch;
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        this.queryTextListener = listener;
    }

    public void setOnSearchViewListener(SearchViewListener listener) {
        this.searchViewListener = listener;
    }

    public void setQuery(CharSequence query, boolean submit) {
        queryText.setText(query);
        if (query != null) {
            // Puts the cursor at the end of the new text.
            queryText.setSelection(queryText.length());
        }
        if (submit) {
            // Goes through the same blank check, so setQuery("  ", true) submits nothing.
            submitQuery();
        }
    }

    public boolean isSearchOpen() {
        return searchOpen;
    }

    public void showSearch() {
        // Guards against opening twice, which would clear the text and call onSearchViewShown
        // again.
        if (searchOpen) {
            return;
        }
        searchOpen = true;
        // Drops any leftover text; this fires the text watcher, which hides clear.
        queryText.setText(null);
        queryText.requestFocus();
        voiceButton.setVisibility(voiceSearch && isVoiceAvailable() ? VISIBLE : GONE);
        // The reveal needs the size from an earlier layout, so the first opening shows at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && getWidth() > 0) {
            // Unlike the else branch, this branch does not set visibility itself, and
            // onSearchViewShown is called from onRevealEnd instead of at once.
            SearchRevealAnimator.startReveal(this, new SearchRevealAnimator.RevealListener() {
                @Override
                public boolean onRevealCancel(View rootView) {
                    return false;
                }

                @Override
                public boolean onRevealEnd(View rootView) {
                    if (searchViewListener != null) {
                        searchViewListener.onSearchViewShown();
                    }
                    return false;
                }

                @Override
                public boolean onRevealStart(View rootView) {
                    return false;
                }
            });
        } else {
            // The first opening, and any opening before Lollipop, shows at once and notifies right
            // away.
            setVisibility(VISIBLE);
            if (searchViewListener != null) {
                searchViewListener.onSearchViewShown();
            }
        }
    }

    public void closeSearch() {
        // Closing when already closed does nothing, so onSearchViewClosed fires only once per
        // opening.
        if (!searchOpen) {
            return;
        }
        searchOpen = false;
        // Clearing fires the text watcher, so the query listener hears "" before
        // onSearchViewClosed.
        queryText.setText(null);
        queryText.clearFocus();
        setVisibility(GONE);
        if (searchViewListener != null) {
            searchViewListener.onSearchViewClosed();
        }
    }
}
