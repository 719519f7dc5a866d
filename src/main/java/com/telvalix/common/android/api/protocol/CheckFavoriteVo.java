package com.telvalix.common.android.api.protocol;

/**
 * Whether the user has the content in his favourites.
 */
public class CheckFavoriteVo {
    /**
     * Boxed, so a missing key gives null rather than false, and unboxing it throws.
     */
    private Boolean favorite;

    public Boolean getFavorite() {
        return favorite;
    }
}
