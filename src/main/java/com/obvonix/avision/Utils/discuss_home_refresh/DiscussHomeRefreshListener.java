/*
 * Lets the discussion post adapter ask its host fragment to reload the post list.
 */
package com.obvonix.avision.Utils.discuss_home_refresh;

public interface DiscussHomeRefreshListener {
    void refreshList();
}
