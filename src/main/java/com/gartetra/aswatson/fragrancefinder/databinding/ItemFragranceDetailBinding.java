/*
 * Holds typed references to the root, image and text views of one inflated fragrance detail
 * layout. inflate builds the tree from LayoutIds.layoutItemFragranceDetail and hands the root to
 * bind, which also accepts a root inflated elsewhere. The lookups use the same two identifiers as
 * ItemFragranceBinding, so both layouts need children with those ids. The root serves as both
 * rootView and container.
 */
package com.gartetra.aswatson.fragrancefinder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gartetra.aswatson.fragrancefinder.IdIds;
import com.gartetra.aswatson.fragrancefinder.LayoutIds;

public final class ItemFragranceDetailBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ConstraintLayout container;
    public final ImageView imageView;
    public final TextView textView;

    public ItemFragranceDetailBinding(ConstraintLayout rootView, ConstraintLayout container,
                                      ImageView imageView, TextView textView) {
        this.rootView = rootView;
        this.container = container;
        this.imageView = imageView;
        this.textView = textView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemFragranceDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                     boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.layoutItemFragranceDetail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemFragranceDetailBinding bind(View rootView) {
        int id;
        // The labeled block lets each failed lookup jump out with id still holding the identifier
        // it searched for. For example, if the image is found but the text is not, id equals
        // IdIds.idDetailText at the throw, and the message names that resource.
        missingId: {
            ConstraintLayout rootView_ = (ConstraintLayout) rootView;

            id = IdIds.idImageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = IdIds.idDetailText;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            return new ItemFragranceDetailBinding(rootView_, rootView_, imageView, textView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
