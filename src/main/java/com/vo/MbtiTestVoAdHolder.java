/*
 * Holder for an ad row; it keeps the item view and looks up no children.
 */
package com.vo;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class MbtiTestVoAdHolder extends RecyclerView.ViewHolder {

    public MbtiTestVoAdHolder(View itemView) {
        super(itemView);
    }
}
