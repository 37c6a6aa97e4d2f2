package com.mikepenz.meteocons_typeface_library;

public final class R {
    public static final class attr {
        public static final int iiv_color = 2130772224;
        public static final int iiv_icon = 2130772223;
        public static final int iiv_padding = 2130772226;
        public static final int iiv_size = 2130772225;
    }

    public static final class string {
        public static final int app_name = 2131165217;
        public static final int define_font_meteocons = 2131165242;
        public static final int define_AndroidIconics = 2131165237;
        public static final int library_AndroidIconics_libraryName = 2131165266;
        public static final int library_AndroidIconics_year = 2131165272;
        public static final int library_AndroidIconics_owner = 2131165270;
        public static final int library_AndroidIconics_repositoryLink = 2131165271;
        public static final int library_AndroidIconics_author = 2131165262;
        public static final int library_AndroidIconics_isOpenSource = 2131165264;
        public static final int library_AndroidIconics_libraryDescription = 2131165265;
        public static final int library_AndroidIconics_libraryVersion = 2131165267;
        public static final int library_AndroidIconics_libraryWebsite = 2131165268;
        public static final int library_AndroidIconics_authorWebsite = 2131165263;
        public static final int library_AndroidIconics_licenseId = 2131165269;
    }

    public static final class styleable {
        public static final int[] IconicsImageView = {2130772223, 2130772224, 2130772225, 2130772226, 2130772227, 2130772228, 2130772229, 2130772230};
        public static final int IconicsImageView_iiv_color = 1;
        public static final int IconicsImageView_iiv_icon = 0;
        public static final int IconicsImageView_iiv_padding = 3;
        public static final int IconicsImageView_iiv_size = 2;
    }
}
