/*
 * Distinct int request codes, 1 to 9, one for each screen and card action pair, adding or playing
 * cards. Keeping each value unique lets a handler tell the requests apart.
 */
package com.torlavel.fc.v2.event;

public interface ActivityResultRequest {
    int SHOP_FRAGMENT_ADD_NEW_CARDS_REQUEST = 1;
    int BOX_ZERO_FRAGMENT_ADD_NEW_CARDS_REQUEST = 2;
    int BOX_ACTIVITY_ADD_NEW_CARDS_REQUEST = 3;
    int DAILY_CARDS_FRAGMENT_PLAY_CARDS_REQUEST = 4;
    int SHOP_FRAGMENT_PLAY_CARDS_BY_BOX_REQUEST = 5;
    int DAILY_CARDS_FRAGMENT_ADD_NEW_CARDS_REQUEST = 6;
    int ALL_TOPIC_BY_CATEGORY_FRAGMENT_PLAY_CARDS_REQUEST = 7;
    int PURCHASED_CARDS_FRAGMENT_ADD_NEW_CARDS_REQUEST = 8;
    int PURCHASED_CARDS_FRAGMENT_PLAY_CARDS_BY_BOX_REQUEST = 9;
}
