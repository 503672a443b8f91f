/*
 * Banner placements that loadBanner accepts; CONTENT is the only one.
 */
package com.mivorio.dev677622.app865564;

final class AdSettings {
    enum BannerPosition {
        CONTENT
    }
}
