package com.torlavel.apprate;

public final class R {
	public static final class string {
		public static final int app_name = 2131165217;
		public static final int rta_dialog_cancel = 2131165209;
		public static final int rta_dialog_ok = 2131165212;
		public static final int rta_dialog_no = 2131165211;
		public static final int rta_dialog_message = 2131165210;
		public static final int rta_dialog_title = 2131165213;
		public static final int rate_dialog_cancel = 2131165204;
		public static final int rate_dialog_ok = 2131165207;
		public static final int rate_dialog_no = 2131165206;
		public static final int rate_dialog_message = 2131165205;
		public static final int rate_dialog_title = 2131165208;
	}
}
