/*
 * Binds the toolbar container layout, whose root is a CoordinatorLayout holding a FrameLayout and
 * a Toolbar. inflate creates the tree from LayoutIds.layoutToolbarContainer and passes the root to
 * bind. bind looks up the FrameLayout and then the Toolbar and throws on the first one missing.
 */
package com.gartetra.aswatson.fragrancefinder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartetra.aswatson.fragrancefinder.IdIds;
import com.gartetra.aswatson.fragrancefinder.LayoutIds;

public final class ToolbarContainerBinding implements ViewBinding {
    public final CoordinatorLayout rootView;
    public final FrameLayout frameLayout;
    public final Toolbar toolbar;

    public ToolbarContainerBinding(CoordinatorLayout rootView, FrameLayout frameLayout,
                                   Toolbar toolbar) {
        this.rootView = rootView;
        this.frameLayout = frameLayout;
        this.toolbar = toolbar;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static ToolbarContainerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ToolbarContainerBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                  boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.layoutToolbarContainer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ToolbarContainerBinding bind(View rootView) {
        int id;
        missingId: {
            // The FrameLayout is found through IdIds.idRecyclerView, so the frame child in the
            // layout must carry that identifier.
            id = IdIds.idRecyclerView;
            FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }

            id = IdIds.idToolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The root is cast to CoordinatorLayout only after both children are found, which is
            // why getRoot returns a CoordinatorLayout rather than the ConstraintLayout the other
            // bindings return.
            return new ToolbarContainerBinding((CoordinatorLayout) rootView, frameLayout, toolbar);
        }
        // The message is built from the identifier left in id; for example, it gives the toolbar's
        // resource name when only idToolbar was absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
