/*
 * Contract for a builder that returns the view for one card position, given the inflater, context,
 * item data and the speaker, share and like listeners of MultipleSwipeFlingAdapter, so it can wire
 * those buttons itself.
 */
package com.torlavel.fc.v2.adapter.factory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlavel.fc.v2.adapter.MultipleSwipeFlingAdapter;

public interface DelegateAdapter {
    View getView(int position, View convertView, ViewGroup parent, LayoutInflater inflater, Context ctx, Object data,
                 MultipleSwipeFlingAdapter.OnSpeakerClickListener listener,
                 MultipleSwipeFlingAdapter.OnShareButtonClickListener shareButtonClickListener,
                 MultipleSwipeFlingAdapter.OnLikeButtonClickListener likeButtonClickListener
    );
}
