/*
 * Inflates games_menu_view and looks up its avatar, sub-header and header views. The binding is
 * built only when all three are present; otherwise it throws, naming the first one missing.
 */
package com.netflix.nfgsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netflix.nfgsdk.R;

/** View binding for the games_menu_view layout (the menu overlay over the game). */
public final class GamesMenuViewBinding implements ViewBinding {
    /** R.id.avatar */
    public final ImageView avatar;
    /** R.id.sub_header */
    public final TextView subHeader;
    /** R.id.textView2, the welcome header */
    public final TextView textView2;
    private final LinearLayout rootView;

    /**
     * Private, so inflate is the only way in, and each view it receives has passed a null check.
     */
    private GamesMenuViewBinding(LinearLayout rootView, ImageView avatar, TextView subHeader, TextView header) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.subHeader = subHeader;
        this.textView2 = header;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * Returns the same view as getRoot(), typed as LinearLayout.
     */
    public final LinearLayout AuthFailureError() {
        return this.rootView;
    }

    /** Inflated without a parent; the caller adds the root to its view. */
    public static GamesMenuViewBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root gets no layout params from a container.
        View rootView = inflater.inflate(R.layout.games_menu_view, null, false);
        // id always holds the view being looked up, so the exception below names the one that was
        // missing.
        int id = R.id.avatar;
        ImageView avatar = ViewBindings.findChildViewById(rootView, id);
        if (avatar != null) {
            id = R.id.sub_header;
            TextView subHeader = ViewBindings.findChildViewById(rootView, id);
            if (subHeader != null) {
                id = R.id.textView2;
                TextView header = ViewBindings.findChildViewById(rootView, id);
                if (header != null) {
                    // The cast requires the layout's root to be a LinearLayout; any other root
                    // throws ClassCastException.
                    return new GamesMenuViewBinding((LinearLayout) rootView, avatar, subHeader, header);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
