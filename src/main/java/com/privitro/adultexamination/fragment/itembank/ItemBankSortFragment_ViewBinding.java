/*
 * ButterKnife binder for ItemBankSortFragment: the constructor looks up the required cardView in
 * the source view and assigns it to the fragment field; unbind nulls that field and its own
 * target, so calling unbind a second time throws IllegalStateException.
 */
package com.privitro.adultexamination.fragment.itembank;

import android.view.View;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privitro.adultexamination.R;

public class ItemBankSortFragment_ViewBinding implements Unbinder {
  private ItemBankSortFragment target;

  public ItemBankSortFragment_ViewBinding(ItemBankSortFragment target, View source) {
    this.target = target;

    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
  }

  @Override
  public void unbind() {
    ItemBankSortFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardView = null;
  }
}
