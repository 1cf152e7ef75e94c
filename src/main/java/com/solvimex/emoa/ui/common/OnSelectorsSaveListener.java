/*
 * Callback through which the host activity receives the selector fragment's saved item list.
 */
package com.solvimex.emoa.ui.common;

import com.solvimex.emoa.ui.common.adapter.SelectorItem;

import java.util.List;

public interface OnSelectorsSaveListener {
    void onSelectorsSaved(List<SelectorItem> selectors);
}
