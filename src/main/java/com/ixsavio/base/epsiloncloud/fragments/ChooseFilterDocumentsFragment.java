/*
 * A dialog that lets the user choose which years and document categories filter a document list.
 * onCreateDialog reads the company id, the year bounds and the current filter lists from its
 * arguments, and loads the categories for the company's type. It inflates and binds the layout,
 * then adds one pre-checked or unchecked box per year and per category. The OK button is rewired
 * once the dialog is shown. On OK, collectYears and collectCategories write the box states back
 * into the same lists, and a RecyclerViewEvent is posted saying whether any filter is in effect.
 */
package com.ixsavio.base.epsiloncloud.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixsavio.base.epsiloncloud.entities.Companies;
import com.ixsavio.base.epsiloncloud.entities.DocumentCategories;

import java.util.ArrayList;

import app.account.AppUtils;

import app.resids.LayoutRes;
import app.resids.ResourceIdsPrimary;
import app.resids.ViewIds;

import widgets.CategoryCheckbox;
import widgets.YearCheckbox;

import events.RecyclerViewEvent;

import core.AppServices;

public class ChooseFilterDocumentsFragment extends DialogFragment {
    @BindView(ViewIds.doc_years_panel)
    RelativeLayout mDocYearsPanel;
    @BindView(ViewIds.doc_type_panel)
    RelativeLayout mDocTypePanel;
    @BindView(ViewIds.doc_years_layout)
    LinearLayout mDocYearsLayout;
    @BindView(ViewIds.doc_types_layout)
    LinearLayout mDocTypesLayout;

    private String companyId;
    /**
     * Upper input to the year range; together with 2015 it sets which year boxes appear.
     */
    private int docYear;
    /**
     * The year that, when it is the only one selected and all categories are selected, counts as
     * no filter.
     */
    private int defaultYear;
    /**
     * Comes from the arguments and is edited in place by collectYears, then passed in the posted
     * event.
     */
    private ArrayList<Integer> filteredYears;
    private ArrayList<YearCheckbox> yearCheckboxes;
    private ArrayList<String> filteredCategories;
    /**
     * Starts empty, so a company with no ftype gets no category boxes at all.
     */
    private ArrayList<DocumentCategories> documentCategories = new ArrayList<>();
    private ArrayList<CategoryCheckbox> categoryCheckboxes;
    private Handler handler = new Handler();

    /**
     * Adds one box per category, checked when its id is already in filteredCategories. It keeps
     * the boxes in categoryCheckboxes so collectCategories can read them back in the same order.
     */
    private void populateCategories() {
        categoryCheckboxes = new ArrayList<>();
        for (DocumentCategories key : documentCategories) {
            CategoryCheckbox ctrl;
            if (filteredCategories.contains(key.getDocumentcategoryid())) {
                ctrl = new CategoryCheckbox(AppServices.getAppContext(), key, true);
            } else {
                ctrl = new CategoryCheckbox(AppServices.getAppContext(), key, false);
            }
            mDocTypesLayout.addView(ctrl);
            categoryCheckboxes.add(ctrl);
        }
    }

    private void populateYears() {
        // The year boxes come from AppUtils.buildRange with 2015 and docYear + 1 as its bounds, in
        // the order it returns them.
        Integer range[] = AppUtils.buildRange(2015, docYear + 1);
        YearCheckbox ctl;
        yearCheckboxes = new ArrayList<>();
        for (Integer key : range) {
            // contains compares the boxed Integers by equals, so a year matches by value.
            if (filteredYears.contains(key)) {
                ctl = new YearCheckbox(AppServices.getAppContext(), key, true);
                mDocYearsLayout.addView(ctl);
            } else {
                ctl = new YearCheckbox(AppServices.getAppContext(), key, false);
                mDocYearsLayout.addView(ctl);
            }
            yearCheckboxes.add(ctl);
        }

    }

    /**
     * Syncs filteredCategories with the boxes: checked ids that are missing are added, and
     * unchecked ids that are present are removed, so there are no duplicates. The list is updated
     * even when nothing is checked, in which case a snackbar is shown and the method returns
     * false.
     */
    private boolean collectCategories(View v) {
        boolean bChecked = false;

        for (CategoryCheckbox key : categoryCheckboxes) {
            if (key.isChecked()) {
                bChecked = true;
                if (!filteredCategories.contains(key.getCategory().getDocumentcategoryid()))
                    filteredCategories.add(key.getCategory().getDocumentcategoryid());
            } else if (filteredCategories.contains(key.getCategory().getDocumentcategoryid()))
                filteredCategories.remove(key.getCategory().getDocumentcategoryid());
        }
        if (!bChecked)
            AppServices.getDialogUtils().showSnackbarById(v, ResourceIdsPrimary.error_no_category);
        return bChecked;
    }

    /**
     * Same sync as collectCategories, but for filteredYears. It returns false and shows the
     * no-year snackbar when no year is checked.
     */
    private boolean collectYears(View v) {
        boolean bChecked = false;

        for (YearCheckbox key : yearCheckboxes) {
            if (key.isChecked()) {
                bChecked = true;
                if (!filteredYears.contains(key.getYear()))
                    filteredYears.add(key.getYear());
            } else if (filteredYears.contains(key.getYear()))
                filteredYears.remove(Integer.valueOf(key.getYear()));
        }
        if (!bChecked)
            AppServices.getDialogUtils().showSnackbarById(v, ResourceIdsPrimary.error_no_year);
        return bChecked;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        companyId = requireArguments().getString("INTENT_ID");
        docYear = requireArguments().getInt("INTENT_DOC_YEAR");
        defaultYear = requireArguments().getInt("INTENT_DEF_YEAR");
        filteredYears = requireArguments().getIntegerArrayList("INTENT_FILTERED_YEARS");
        filteredCategories = requireArguments().getStringArrayList("INTENT_FILTERED_CATEGORIES");

        Companies cmp = AppServices.getRepository().loadCompanyByCompanyId(companyId, false);
        if (cmp.getFtype() != null)
            documentCategories = AppServices.getRepository().listDocumentCategories(cmp.getFtype());

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View content = inflater.inflate(LayoutRes.fragment_choose_filter_documents, (ViewGroup) getView());
        ButterKnife.bind(this, content);


        // Runs after ButterKnife.bind, because both populate methods add views to the bound
        // layouts.
        populateYears();
        populateCategories();

        builder.setView(content);
        builder.setPositiveButton(ResourceIdsPrimary.ok, null);
        builder.setNegativeButton(ResourceIdsPrimary.cancel, null);

        final Dialog dlg = builder.create();
        // The button only exists once the dialog is shown. Replacing its listener here stops
        // AlertDialog's automatic dismiss, so failed validation keeps the dialog open.
        dlg.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                AlertDialog d = (AlertDialog)dialog;
                Button positive = d.getButton(DialogInterface.BUTTON_POSITIVE);
                // Accents are stripped from both button labels with AppUtils.stripAccents.
                positive.setText(AppUtils.stripAccents(positive.getText().toString()));
                positive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The && short-circuits: when no year is checked, categories are neither
                        // collected nor checked, and only the year snackbar appears.
                        if (collectYears(view) && collectCategories(view)) {
                            dismiss();
                            // Only the default year with all categories counts as an unfiltered view
                            if (categoryCheckboxes.size() == filteredCategories.size() &&
                                filteredYears.size() == 1 && filteredYears.get(0) == defaultYear) {
                                // For example, with defaultYear 2020, filteredYears [2020] and
                                // every category selected, the flag is false. Adding 2019, or
                                // unchecking one category, makes it true. get(0) is unboxed before
                                // == so the years compare by value.
                                AppServices.post(new RecyclerViewEvent(1,
                                        "DOCUMENT_FILTER", filteredYears,
                                        filteredCategories, false));
                            } else
                                AppServices.post(new RecyclerViewEvent(1,
                                        "DOCUMENT_FILTER", filteredYears,
                                        filteredCategories, true));
                        }
                    }
                });
                // Cancel keeps the default listener, so it closes the dialog without posting an
                // event and without touching the lists.
                Button negative = d.getButton(DialogInterface.BUTTON_NEGATIVE);
                negative.setText(AppUtils.stripAccents(negative.getText().toString()));
            }
        });
        return dlg;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
