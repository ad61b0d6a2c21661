/*
 * Binds a header row layout and exposes its divider and title text views. inflate creates the tree
 * from LayoutIds.layoutItemHeader and passes the root to bind, which looks up the divider first
 * and the title second and throws on the first one missing.
 */
package com.gartetra.aswatson.fragrancefinder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartetra.aswatson.fragrancefinder.IdIds;
import com.gartetra.aswatson.fragrancefinder.LayoutIds;

public final class ItemHeaderBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    /**
     * Typed as plain View, so the divider child may be of any view class.
     */
    public final View divider;
    public final TextView titleText;

    public ItemHeaderBinding(ConstraintLayout rootView, View divider, TextView titleText) {
        this.rootView = rootView;
        this.divider = divider;
        this.titleText = titleText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                            boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.layoutItemHeader, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemHeaderBinding bind(View rootView) {
        int id;
        missingId: {
            id = IdIds.idDivider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = IdIds.idHeaderText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The cast to ConstraintLayout happens only after both lookups succeed, so a missing
            // child is reported before a root of the wrong type can raise ClassCastException.
            return new ItemHeaderBinding((ConstraintLayout) rootView, divider, titleText);
        }
        // getResourceName turns the int identifier that failed into its resource name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
