package widgets;

import android.content.Context;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.ixsavio.base.epsiloncloud.entities.DocumentCategories;

/**
 * A check box for one document category in the documents filter; it shows the category's
 * description and keeps the category it stands for.
 */
public class CategoryCheckbox extends AppCompatCheckBox {

    private final DocumentCategories category;

    public CategoryCheckbox(Context context, DocumentCategories category, boolean checked) {
        super(context);
        this.category = category;
        setText(category.getDescription());
        setChecked(checked);
    }

    public DocumentCategories getCategory() {
        return category;
    }
}
