/*
 * Binds the search screen layout and gives typed access to its text input, its list and its
 * swipe-to-refresh container. inflate builds the tree from LayoutIds.layoutSearchFragment and
 * hands the root to bind, which can also be called on an existing root. bind checks the three
 * children in a fixed order and reports the first one missing, so a binding it returns has every
 * field set.
 */
package com.gartetra.aswatson.fragrancefinder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartetra.aswatson.fragrancefinder.IdIds;
import com.gartetra.aswatson.fragrancefinder.LayoutIds;

public final class SearchListBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ConstraintLayout container;
    public final EditText searchInput;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefresh;

    public SearchListBinding(ConstraintLayout rootView, ConstraintLayout container,
                             EditText searchInput, RecyclerView recyclerView,
                             SwipeRefreshLayout swipeRefresh) {
        this.rootView = rootView;
        this.container = container;
        this.searchInput = searchInput;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and attachToParent false, so addView is never reached.
     */
    public static SearchListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SearchListBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                            boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.layoutSearchFragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SearchListBinding bind(View rootView) {
        int id;
        missingId: {
            ConstraintLayout rootView_ = (ConstraintLayout) rootView;

            // The lookup order decides the message. If the input is present but the list is
            // missing, id holds IdIds.idList when the block is left, so the exception names the
            // list and idSwipeRefresh is never checked.
            id = IdIds.idSearchText;
            // The result of findChildViewById is cast to EditText on assignment, so a child of
            // another class under this id throws ClassCastException instead of yielding null.
            EditText searchInput = ViewBindings.findChildViewById(rootView, id);
            if (searchInput == null) {
                break missingId;
            }

            id = IdIds.idList;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = IdIds.idSwipeRefresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }

            return new SearchListBinding(rootView_, rootView_, searchInput, recyclerView,
                    swipeRefresh);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
