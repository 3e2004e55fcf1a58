package com.pi.arms;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
  private R() {}

  public static final class color {
    public static final int blue=0x7f050021;
    public static final int dark_green=0x7f05003c;
    public static final int dark_red=0x7f05003d;
    public static final int green=0x7f05006c;
    public static final int link_blue=0x7f05006f;
    public static final int primaryText=0x7f0500bb;
    public static final int red=0x7f0500c4;
    public static final int supervisor_states=0x7f0500cb;
    public static final int toggle_states=0x7f0500d4;

    private color() {}
  }

  public static final class dimen {
    public static final int activity_horizontal_margin=0x7f060052;
    public static final int activity_vertical_margin=0x7f060053;
    public static final int corner_radius=0x7f06005f;

    private dimen() {}
  }

  public static final class drawable {
    public static final int bg_arms=0x7f070057;
    public static final int disable_panic_button=0x7f070079;
    public static final int disable_panic_button_pressed=0x7f07007a;
    public static final int ic_checkmark=0x7f070084;
    public static final int ic_edit=0x7f070086;
    public static final int ic_edit_disabled=0x7f070088;
    public static final int ic_edit_enabled=0x7f070089;
    public static final int ic_launcher=0x7f07008c;
    public static final int ic_settings=0x7f070093;
    public static final int logo_arms=0x7f070094;
    public static final int selector_disable_panic=0x7f0700ab;

    private drawable() {}
  }

  public static final class id {
    public static final int ac_arms_icon=0x7f08000e;
    public static final int ac_b_enable_highrisk=0x7f08000f;
    public static final int ac_b_enable_panic=0x7f080010;
    public static final int ac_check_in_time=0x7f080011;
    public static final int ac_check_in_toggle=0x7f080012;
    public static final int ac_highrisk_status=0x7f080013;
    public static final int ac_loading_wheel=0x7f080014;
    public static final int ac_offline_message_container=0x7f080015;
    public static final int ac_status=0x7f080016;
    public static final int action_settings=0x7f08004c;
    public static final int ae_errorMessage=0x7f080053;
    public static final int ae_errorTitle=0x7f080054;
    public static final int al_errorText=0x7f080055;
    public static final int al_login=0x7f080056;
    public static final int al_login_view=0x7f080057;
    public static final int al_password=0x7f080058;
    public static final int al_username=0x7f080059;
    public static final int apm_b_disable_panic=0x7f080063;
    public static final int apm_tv_no_network_message=0x7f080064;
    public static final int apm_tv_progress_message=0x7f080065;
    public static final int apm_v_panic_mode_content_container=0x7f080066;
    public static final int apm_v_panic_mode_progress_container=0x7f080067;
    public static final int atac_btn_agree=0x7f08006a;
    public static final int atac_btn_disagree=0x7f08006b;
    public static final int bApply=0x7f080070;
    public static final int bCheckIn=0x7f080071;
    public static final int bForgotPassword=0x7f080072;
    public static final int bPrivacyPolicy=0x7f080073;
    public static final int brToggle=0x7f08007f;
    public static final int buttonGroup=0x7f080080;
    public static final int etSupervisor=0x7f0800c8;
    public static final int etUsername=0x7f0800c9;
    public static final int grCheckin=0x7f0800dc;
    public static final int ivCheckmark=0x7f0800f4;
    public static final int pbLoading=0x7f08013e;
    public static final int rvChoices=0x7f08014e;
    public static final int tvChoice=0x7f0801b6;
    public static final int tvDesignatedSupervisor=0x7f0801b7;
    public static final int tvError=0x7f0801b8;
    public static final int tvForgotPassword=0x7f0801b9;
    public static final int tvSupervisorError=0x7f0801ba;

    private id() {}
  }

  public static final class layout {
    public static final int activity_alarm_choice=0x7f0b001c;
    public static final int activity_checkin=0x7f0b001d;
    public static final int activity_error=0x7f0b001e;
    public static final int activity_forgot_password=0x7f0b001f;
    public static final int activity_login=0x7f0b0020;
    public static final int activity_panic_mode=0x7f0b0021;
    public static final int activity_supervisor_choice=0x7f0b0022;
    public static final int activity_terms_and_condition=0x7f0b0023;
    public static final int cell_choice=0x7f0b0024;
    public static final int cell_spinner_dropdown_item=0x7f0b0025;

    private layout() {}
  }

  public static final class menu {
    public static final int checkin=0x7f0c0000;

    private menu() {}
  }

  public static final class raw {
    public static final int arms_alarm=0x7f0e0000;
    public static final int bell_ringtone=0x7f0e0001;
    public static final int big_alarm_high=0x7f0e0002;
    public static final int big_alarm_medium=0x7f0e0003;
    public static final int burglar_alert_signal=0x7f0e0004;
    public static final int car_horn=0x7f0e0005;
    public static final int digital_alarm_clock_beep=0x7f0e0006;
    public static final int early_checkin=0x7f0e0007;
    public static final int max_loud_alarm=0x7f0e0008;
    public static final int medium_alarm=0x7f0e0009;
    public static final int old_fashioned_clock_alarm=0x7f0e000a;

    private raw() {}
  }

  public static final class string {
    public static final int accept=0x7f0f001b;
    public static final int action_settings=0x7f0f001c;
    public static final int actionbar_error=0x7f0f001d;
    public static final int agree=0x7f0f001e;
    public static final int alarm_bell_ringtone=0x7f0f001f;
    public static final int alarm_big_high=0x7f0f0020;
    public static final int alarm_big_medium=0x7f0f0021;
    public static final int alarm_burglar_signal=0x7f0f0022;
    public static final int alarm_car_horn=0x7f0f0023;
    public static final int alarm_default=0x7f0f0024;
    public static final int alarm_digital_clock_beep=0x7f0f0025;
    public static final int alarm_max_loud=0x7f0f0026;
    public static final int alarm_medium=0x7f0f0027;
    public static final int alarm_old_fashion_clock=0x7f0f0028;
    public static final int app_label=0x7f0f002a;
    public static final int app_name=0x7f0f002b;
    public static final int apply=0x7f0f002d;
    public static final int arms_phon_number=0x7f0f002e;
    public static final int arms_website=0x7f0f002f;
    public static final int bugsense_key=0x7f0f0031;
    public static final int change=0x7f0f0039;
    public static final int channel_status_title=0x7f0f003a;
    public static final int checkin=0x7f0f003e;
    public static final int checkin_attempt=0x7f0f003f;
    public static final int checkin_button_text=0x7f0f0040;
    public static final int checkin_next_text=0x7f0f0041;
    public static final int content_desc_checked=0x7f0f0056;
    public static final int deny=0x7f0f0057;
    public static final int designated_supervisor=0x7f0f0058;
    public static final int disagree=0x7f0f0059;
    public static final int disclaimer_alert_message=0x7f0f005a;
    public static final int disclaimer_body=0x7f0f005b;
    public static final int disclaimer_title=0x7f0f005c;
    public static final int enable_highrisk_button_text=0x7f0f005d;
    public static final int enable_panic_button_text=0x7f0f005e;
    public static final int end_panic_button_text=0x7f0f005f;
    public static final int end_time=0x7f0f0060;
    public static final int error_activity_permission=0x7f0f0061;
    public static final int error_cannot_checkin=0x7f0f0062;
    public static final int error_cannot_enable_or_disable_panic=0x7f0f0063;
    public static final int error_disable_failed=0x7f0f0064;
    public static final int error_do_not_disturb_message=0x7f0f0065;
    public static final int error_do_not_disturb_title=0x7f0f0066;
    public static final int error_enable_failed=0x7f0f0067;
    public static final int error_gos_notification_title=0x7f0f0068;
    public static final int error_gps_should_be_enabled=0x7f0f0069;
    public static final int error_gps_unavailable=0x7f0f006a;
    public static final int error_location_message=0x7f0f006c;
    public static final int error_location_title=0x7f0f006d;
    public static final int error_network_connection_attempt=0x7f0f006e;
    public static final int error_network_message=0x7f0f006f;
    public static final int error_network_title=0x7f0f0070;
    public static final int error_permission_title=0x7f0f0071;
    public static final int error_prechecking_network_unavailable=0x7f0f0072;
    public static final int error_reset_password_message=0x7f0f0073;
    public static final int error_reset_password_title=0x7f0f0074;
    public static final int error_schedule_exact_alarm_message=0x7f0f0075;
    public static final int error_server_message=0x7f0f0076;
    public static final int error_server_title=0x7f0f0077;
    public static final int error_session_message=0x7f0f0078;
    public static final int error_session_title=0x7f0f0079;
    public static final int error_supervisor_get=0x7f0f007a;
    public static final int error_toggle_failed_title=0x7f0f007b;
    public static final int forgot_password_missing_email=0x7f0f007f;
    public static final int forgot_password_title=0x7f0f0080;
    public static final int highrisk_custom_interval_title=0x7f0f0082;
    public static final int highrisk_enabled_text=0x7f0f0083;
    public static final int in_vehicle=0x7f0f0085;
    public static final int justification_message_perm_location_background=0x7f0f0086;
    public static final int justification_title_perm_location_background=0x7f0f0087;
    public static final int location_disclaimer=0x7f0f0088;
    public static final int location_intent=0x7f0f0089;
    public static final int login_enter_password=0x7f0f008a;
    public static final int login_enter_username=0x7f0f008b;
    public static final int login_error_auth=0x7f0f008c;
    public static final int login_error_network=0x7f0f008d;
    public static final int login_error_server=0x7f0f008e;
    public static final int login_forgot_password=0x7f0f008f;
    public static final int login_forgot_password_alert=0x7f0f0090;
    public static final int login_login_button=0x7f0f0091;
    public static final int offline_message=0x7f0f00b4;
    public static final int on_bicycle=0x7f0f00b5;
    public static final int on_foot=0x7f0f00b6;
    public static final int panic_disable_dialog_cancel=0x7f0f00b7;
    public static final int panic_disable_dialog_message=0x7f0f00b8;
    public static final int panic_disable_dialog_ok=0x7f0f00b9;
    public static final int panic_disable_dialog_title=0x7f0f00ba;
    public static final int panic_emergency_activated=0x7f0f00bb;
    public static final int panic_message_disabling=0x7f0f00bc;
    public static final int panic_message_enabling=0x7f0f00bd;
    public static final int panic_message_no_network=0x7f0f00be;
    public static final int panic_notification_title=0x7f0f00bf;
    public static final int panic_screen_text_bottom=0x7f0f00c0;
    public static final int panic_screen_text_top=0x7f0f00c1;
    public static final int privacy_policy=0x7f0f00c7;
    public static final int running=0x7f0f00c8;
    public static final int still=0x7f0f00cb;
    public static final int supervisor=0x7f0f00cc;
    public static final int tap_to_checkin=0x7f0f00cd;
    public static final int tilting=0x7f0f00ce;
    public static final int title_activity_panic_mode=0x7f0f00cf;
    public static final int tracking_enabled=0x7f0f00d0;
    public static final int tracking_toggle_text=0x7f0f00d1;
    public static final int unidentifiable_activity=0x7f0f00d2;
    public static final int unknown=0x7f0f00d3;
    public static final int walking=0x7f0f00d4;

    private string() {}
  }

  public static final class style {
    public static final int AppTheme=0x7f100007;
    public static final int AppTheme_Button=0x7f100008;
    public static final int AppTheme_Switch=0x7f100009;
    public static final int TextAppearance_AppTheme=0x7f100157;

    private style() {}
  }

  public static final class xml {
    public static final int global_tracker=0x7f120000;

    private xml() {}
  }
}
