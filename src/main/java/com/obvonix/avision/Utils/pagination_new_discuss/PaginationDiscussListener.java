/*
 * The paging scroll listener of the Discuss feed; it pages exactly as PaginationListener does.
 */
package com.obvonix.avision.Utils.pagination_new_discuss;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.obvonix.avision.Utils.pagination_listener_discuss.PaginationListener;

public abstract class PaginationDiscussListener extends PaginationListener {

    public PaginationDiscussListener(@NonNull LinearLayoutManager layoutManager) {
        super(layoutManager);
    }
}
