/*
 * Names the navigation actions that the transit managers pair with a source fragment class to look
 * up the next fragment; an action alone does not pick a target.
 */
package com.renlador.confinedspaces.controller.transit;

public enum FragmentAction {
    LOGIN_PAGE,

    ABOUT_PAGE,
    INFO_PAGE,
    TERM_OF_USE_PAGE,
    INVENTORY_LIST_PAGE,
    NEW_CONFINED_SPACE,

    USER_GUIDE_PAGE_FROM_LOGIN,
    USER_GUIDE_PAGE_FROM_PROFILE,
    UPDATE_USER_PROFILE_PAGE,
    CREATE_USER_PROFILE_PAGE,

    FULL_SCREEN_PAGE,
    NEXT_ITEM,
    EMAIL_PAGE,
    EDIT_CONFINED_SPACE_PAGE,

    SINGLE_CONFINED_SPACE,
    GALLERY_PAGE,
    MAP_TO_ADD_DETAIL,
    MAP_TO_EDIT_CONFINED_SPACE,

    MAP_PAGE,
    ADD_DETAIL,
    RESOURCES,
    MEDIA_PDF,
    MEDIA_VIDEO,

    MEDIA_ALBUM,
    MEDIA_TEXT,
    FORGOT_PASSWORD,
    REGISTER,
    VIEW_ATTACHED_PHOTO,
    DELETE_ACTION,
    EDIT_DELETE_ACTION,
    AFTER_DELETE_IMAGE,
    MEDIA_YOUTUBE_VIDEO
}
