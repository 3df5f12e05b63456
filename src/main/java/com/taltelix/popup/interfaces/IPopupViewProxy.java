/*
 * Declares one getter through which an implementer hands out its PopupView.
 */
package com.taltelix.popup.interfaces;

import popup.core.view.PopupView;

public interface IPopupViewProxy {
    PopupView getPopupView();
}
