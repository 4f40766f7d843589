/*
 * Holds the industry and business type a user picks on a profile form and writes them into
 * registration credentials. Tapping a type view opens a selection dialog whose callback updates
 * the chosen type and refreshes both labels through updateViews. fillCredential falls back to the
 * application's first industry type when none was picked, saves the choices on the application,
 * and returns null when no business type is chosen, so callers must check its result.
 */
package com.renlador.confinedspaces.view.fragment.profile;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.renlador.confinedspaces.R;
import com.renlador.confinedspaces.TheApplication;
import com.renlador.confinedspaces.model.IndustryType;
import com.renlador.confinedspaces.network.model.BusinessType;
import com.renlador.confinedspaces.network.model.Credentials;
import com.renlador.confinedspaces.view.activity.AbstractActivity;
import com.renlador.confinedspaces.view.dialog.login.SelectBusinessTypeDialog;
import com.renlador.confinedspaces.view.dialog.login.SelectIndustryTypeDialog;
import com.renlador.confinedspaces.view.fragment.AbstractFragment;

public class AbstractManageBusinessTypeFragment<T extends AbstractActivity> extends AbstractFragment<T> {

    @InjectView(R.id.industry_type)
    protected TextView tvIndustryType;

    @InjectView(R.id.business_type)
    protected TextView txtBusinessType;

    /**
     * Null until the user picks one; the business type dialog and fillCredential then fall back to
     * the application's first industry type.
     */
    protected IndustryType industryType;
    protected BusinessType businessType;

    protected void updateViews() {
        // A null selection sets null text, leaving that label empty.
        tvIndustryType.setText(industryType != null ? industryType.getName() : null);
        txtBusinessType.setText(businessType != null ? businessType.getName() : null);
    }

    @OnClick(R.id.industry_type)
    protected void onClickSelectIndustryType() {
        SelectIndustryTypeDialog dialog = new SelectIndustryTypeDialog();
        // The dialog's arguments come from the bundle of the application's first industry type, so
        // that list must not be empty.
        Bundle bundle = TheApplication.getInstance().getIndustryTypes().get(0).toBundle();
        dialog.setArguments(bundle);
        dialog.setCallbackListener(new OnDialogCallbackAdapter<IndustryType>() {
            @Override
            public void onItemClick(IndustryType data) {
                if (data != null) {
                    industryType = data;
                    // Choosing an industry resets the business type to that industry's default
                    // entry, with getDefaultType used as the list index.
                    businessType = industryType.getBusinessTypes().get(industryType.getDefaultType());
                    updateViews();
                }
            }
        });
        dialog.show(getFragmentManager(), null);
    }

    @OnClick(R.id.business_type)
    protected void onClickSelectBusinessType() {
        SelectBusinessTypeDialog dialog = new SelectBusinessTypeDialog();
        Bundle bundle = new Bundle();
        // When no industry has been picked yet, the first one is taken and kept, so the business
        // dialog always receives an industry type.
        industryType = industryType != null ? industryType : TheApplication.getInstance().getIndustryTypes().get(0);
        // businessType may still be null here, and it is passed on as is.
        bundle.putSerializable("business_type", businessType);
        bundle.putSerializable("industry_type", industryType);
        dialog.setArguments(bundle);
        dialog.setCallbackListener(new OnDialogCallbackAdapter<BusinessType>() {
            @Override
            public void onItemClick(BusinessType data) {
                // Unlike the industry callback, this one has no null check, so a null result
                // clears the chosen business type.
                businessType = data;
                updateViews();
            }
        });
        dialog.show(getFragmentManager(), null);
    }

    /**
     * Returns the given credentials with industry and business data filled in, or null when no
     * business type is chosen.
     */
    protected Credentials fillCredential(Credentials credentials) {
        industryType = industryType != null ? industryType : TheApplication.getInstance().getIndustryTypes().get(0);
        // The application's industry type is updated even on the null path below.
        TheApplication.getInstance().setIndustryType(industryType);

        if (businessType == null) {
            new AlertDialog.Builder(getActivity()).setTitle("Please select business type!")
                    .setPositiveButton("Ok", null)
                    .create()
                    .show();
            // After showing the prompt the method returns null, which callers take to mean the
            // form is not ready to submit.
            credentials = null;
        } else {
            TheApplication.getInstance().setBusinessType(businessType);
            credentials.setIndustryType(industryType.getId());
            // A business type with an id is sent by id only; one without an id is attached as a
            // whole object.
            if (businessType.getId() != null) {
                credentials.setBusinessTypeId(businessType.getId());
            } else {
                credentials.setBusinessType(businessType);
            }
        }
        return credentials;
    }

    @OnClick(R.id.btn_cancel)
    protected void back() {
        getTransitManager().back();
    }
}
