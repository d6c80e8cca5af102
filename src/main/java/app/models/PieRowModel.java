package app.models;

import android.graphics.drawable.Drawable;

/**
 * One dashboard row. type picks the row's layout and view holder in SearchResultAdapter;
 * destination picks what the row shows and the screen its click opens (0 branches, 1 documents,
 * 2 jobs, 3 obligations, 4 photos). id is the tab a summary row opens.
 */
public class PieRowModel {

    public int type;
    public int destination;
    public Drawable icon;
    public int color;
    public String title;
    public String subtitle;
    public String value;
    public String detail;
    public int id;
}
