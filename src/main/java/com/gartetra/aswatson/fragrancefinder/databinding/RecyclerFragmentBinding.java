/*
 * Binds the recycler fragment layout and exposes its root and one RecyclerView. Both inflate
 * overloads end in bind, and the one-argument form inflates with no parent and no attachment. bind
 * needs only the child found through IdIds.idRecycler and throws a NullPointerException naming
 * that identifier when it is absent.
 */
package com.gartetra.aswatson.fragrancefinder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartetra.aswatson.fragrancefinder.IdIds;
import com.gartetra.aswatson.fragrancefinder.LayoutIds;

/**
 * Binding de layoutRecyclerFragment.
 */
public final class RecyclerFragmentBinding implements ViewBinding {
     public final ConstraintLayout rootView;
     public final ConstraintLayout container;
     public final RecyclerView recyclerView;

     public RecyclerFragmentBinding(ConstraintLayout rootView, ConstraintLayout container,
          RecyclerView recyclerView) {
          this.rootView = rootView;
          this.container = container;
          this.recyclerView = recyclerView;
     }

     @Override
     public ConstraintLayout getRoot() {
          return rootView;
     }

     /**
      * With a null parent the inflater has no container to build LayoutParams from, so the root's
      * layout attributes in the XML are not turned into LayoutParams.
      */
     public static RecyclerFragmentBinding inflate(LayoutInflater inflater) {
          return inflate(inflater, null, false);
     }

     public static RecyclerFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
          boolean attachToParent) {
          View root = inflater.inflate(LayoutIds.layoutRecyclerFragment, parent, false);
          if (attachToParent) {
               parent.addView(root);
          }
          return bind(root);
     }

     public static RecyclerFragmentBinding bind(View rootView) {
          int id;
          missingId: {
               // The cast runs before the lookup, so a root that is not a ConstraintLayout fails
               // with ClassCastException even if the RecyclerView exists.
               ConstraintLayout rootView_ = (ConstraintLayout) rootView;

               id = IdIds.idRecycler;
               RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
               if (recyclerView == null) {
                    break missingId;
               }

               return new RecyclerFragmentBinding(rootView_, rootView_, recyclerView);
          }
          String missingId = rootView.getResources().getResourceName(id);
          throw new NullPointerException("Missing required view with ID: ".concat(missingId));
     }
}
