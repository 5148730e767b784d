package network.columba.app;

public final class R {

  private R() {}

  public static final class bool {

    private bool() {}

    public static int enable_companion_service = 2130968578;
  }

  public static final class drawable {

    private drawable() {}

    public static int ic_incognito_24 = 2131165301;
    public static int ic_launcher_background = 2131165302;
    public static int ic_launcher_foreground = 2131165303;
    public static int ic_notification_stat = 2131165304;
    public static int ic_public_24 = 2131165305;
    public static int rnode_brand_mark = 2131167005;
  }

  public static final class font {

    private font() {}

    public static int jetbrains_mono_nl_regular = 2131230720;
    public static int materialdesignicons = 2131230721;
  }

  public static final class mipmap {

    private mipmap() {}

    public static int ic_launcher = 2131558400;
    public static int ic_launcher_round = 2131558401;
  }

  public static final class plurals {

    private plurals() {}

    public static int transfer_direct_also_active = 2131623936;
    public static int transfer_receiving_directly = 2131623937;
  }

  public static final class raw {

    private raw() {}

    public static int isrg_root_yr = 2131689472;
  }

  public static final class string {

    private string() {}

    public static int app_name = 2131755038;
    public static int attachment_file = 2131755039;
    public static int attachment_gallery = 2131755040;
    public static int attachment_voice = 2131755041;
    public static int attachment_voice_description = 2131755042;
    public static int attachment_voice_panel_action_label = 2131755043;
    public static int attachment_voice_panel_call_active = 2131755044;
    public static int attachment_voice_panel_cancel = 2131755045;
    public static int attachment_voice_panel_duration = 2131755046;
    public static int attachment_voice_panel_elapsed = 2131755047;
    public static int attachment_voice_panel_error = 2131755048;
    public static int attachment_voice_panel_finalizing = 2131755049;
    public static int attachment_voice_panel_instructions = 2131755050;
    public static int attachment_voice_panel_open_settings = 2131755051;
    public static int attachment_voice_panel_permission_needed = 2131755052;
    public static int attachment_voice_panel_permission_settings = 2131755053;
    public static int attachment_voice_panel_ready = 2131755054;
    public static int attachment_voice_panel_recording = 2131755055;
    public static int attachment_voice_panel_remove = 2131755056;
    public static int attachment_voice_panel_request_permission = 2131755057;
    public static int attachment_voice_panel_selected = 2131755058;
    public static int attachment_voice_panel_start = 2131755059;
    public static int attachment_voice_panel_status_label = 2131755060;
    public static int attachment_voice_panel_stop = 2131755061;
    public static int attachment_voice_panel_title = 2131755062;
    public static int attachment_voice_panel_unsupported = 2131755063;
    public static int autoconnect_mode_default = 2131755064;
    public static int autoconnect_mode_label = 2131755065;
    public static int back = 2131755066;
    public static int call_answer = 2131755067;
    public static int call_answer_content_description = 2131755068;
    public static int call_decline = 2131755069;
    public static int call_decline_content_description = 2131755070;
    public static int call_details_action_error = 2131755071;
    public static int call_details_also_blackhole = 2131755072;
    public static int call_details_attempted = 2131755073;
    public static int call_details_block = 2131755074;
    public static int call_details_block_confirmation = 2131755075;
    public static int call_details_block_title = 2131755076;
    public static int call_details_call_again = 2131755077;
    public static int call_details_call_again_failed_title = 2131755078;
    public static int call_details_connected = 2131755079;
    public static int call_details_delete = 2131755080;
    public static int call_details_delete_message = 2131755081;
    public static int call_details_delete_title = 2131755082;
    public static int call_details_direction = 2131755083;
    public static int call_details_duration = 2131755084;
    public static int call_details_ended = 2131755085;
    public static int call_details_error = 2131755086;
    public static int call_details_failure_reason = 2131755087;
    public static int call_details_identity_changed = 2131755088;
    public static int call_details_inferred_ending = 2131755089;
    public static int call_details_local_identity = 2131755090;
    public static int call_details_not_found = 2131755091;
    public static int call_details_not_reached = 2131755092;
    public static int call_details_outcome = 2131755093;
    public static int call_details_profile = 2131755094;
    public static int call_details_recovery_pending = 2131755095;
    public static int call_details_remote_identity = 2131755096;
    public static int call_details_ringing = 2131755097;
    public static int call_details_runtime_recovery_required = 2131755098;
    public static int call_details_title = 2131755099;
    public static int call_details_unblock = 2131755100;
    public static int call_details_unblock_confirmation = 2131755101;
    public static int call_details_unblock_title = 2131755102;
    public static int call_details_view_peer = 2131755103;
    public static int call_direction_incoming = 2131755104;
    public static int call_direction_outgoing = 2131755105;
    public static int call_duration_minutes_seconds = 2131755106;
    public static int call_duration_unavailable = 2131755107;
    public static int call_error_blocked_identity = 2131755108;
    public static int call_error_destination_unavailable = 2131755109;
    public static int call_error_invalid_identity = 2131755110;
    public static int call_error_local_identity_changed = 2131755111;
    public static int call_error_microphone_permission = 2131755112;
    public static int call_error_remote_identity_unavailable = 2131755113;
    public static int call_error_service_failure = 2131755114;
    public static int call_failure_another_call_active = 2131755115;
    public static int call_failure_invalid_peer = 2131755116;
    public static int call_failure_local_identity_unavailable = 2131755117;
    public static int call_failure_microphone_permission = 2131755118;
    public static int call_failure_network_unavailable = 2131755119;
    public static int call_failure_service_startup = 2131755120;
    public static int call_failure_unknown = 2131755121;
    public static int call_history_card_description = 2131755122;
    public static int call_history_card_description_with_duration = 2131755123;
    public static int call_history_clear = 2131755124;
    public static int call_history_clear_message = 2131755125;
    public static int call_history_clear_title = 2131755126;
    public static int call_history_direction_outcome = 2131755127;
    public static int call_history_empty_body = 2131755128;
    public static int call_history_empty_title = 2131755129;
    public static int call_history_error_body = 2131755130;
    public static int call_history_error_title = 2131755131;
    public static int call_history_loading = 2131755132;
    public static int call_history_more_actions = 2131755133;
    public static int call_history_retry = 2131755134;
    public static int call_history_today = 2131755135;
    public static int call_history_yesterday = 2131755136;
    public static int call_outcome_busy = 2131755144;
    public static int call_outcome_cancelled = 2131755145;
    public static int call_outcome_connected_ended = 2131755146;
    public static int call_outcome_declined = 2131755147;
    public static int call_outcome_failed = 2131755148;
    public static int call_outcome_in_progress = 2131755149;
    public static int call_outcome_interrupted = 2131755150;
    public static int call_outcome_missed = 2131755151;
    public static int call_outcome_not_connected = 2131755152;
    public static int call_outcome_recovering = 2131755153;
    public static int call_outcome_rejected = 2131755154;
    public static int call_outcome_unknown = 2131755155;
    public static int call_peer_fallback = 2131755156;
    public static int call_status_busy = 2131755157;
    public static int call_status_calling = 2131755158;
    public static int call_status_connecting = 2131755159;
    public static int call_status_ended = 2131755160;
    public static int call_status_listening = 2131755161;
    public static int call_status_rejected = 2131755162;
    public static int call_status_ringing = 2131755163;
    public static int call_status_transmitting = 2131755164;
    public static int cancel = 2131755165;
    public static int chats_interface_description = 2131755166;
    public static int chats_interface_disabled = 2131755167;
    public static int chats_interface_offline = 2131755168;
    public static int chats_interface_online = 2131755169;
    public static int chats_interface_status_pending = 2131755170;
    public static int chats_rnode_battery_level = 2131755171;
    public static int chats_rnode_battery_unknown = 2131755172;
    public static int chats_segment_text = 2131755173;
    public static int chats_segment_voice = 2131755174;
    public static int chats_title = 2131755175;
    public static int codec_profile_bandwidth_low = 2131755178;
    public static int codec_profile_bandwidth_ultra_low = 2131755179;
    public static int codec_profile_bandwidth_very_low = 2131755180;
    public static int codec_profile_latency_low = 2131755181;
    public static int codec_profile_latency_ultra_low = 2131755182;
    public static int codec_profile_quality_high = 2131755183;
    public static int codec_profile_quality_max = 2131755184;
    public static int codec_profile_quality_medium = 2131755185;
    public static int copy_interface_config = 2131755204;
    public static int crash_reporting_privacy_description = 2131755205;
    public static int crash_reporting_title = 2131755206;
    public static int delete = 2131755209;
    public static int delete_interface = 2131755210;
    public static int discovery_apply_changes = 2131755211;
    public static int edit_interface = 2131755213;
    public static int enable_precise_location = 2131755214;
    public static int error_no_app_for_link = 2131755215;
    public static int error_no_file_manager = 2131755216;
    public static int firmware_flashers_description = 2131755217;
    public static int firmware_flashers_open_rnode = 2131755218;
    public static int firmware_flashers_pyxis_preserves_data = 2131755219;
    public static int firmware_flashers_title = 2131755220;
    public static int incoming_voice_call = 2131755222;
    public static int interface_actions = 2131755224;
    public static int interface_config_add_to_interfaces = 2131755225;
    public static int interface_config_copied = 2131755226;
    public static int interface_config_detected_title = 2131755227;
    public static int interface_config_import_add_many = 2131755228;
    public static int interface_config_import_add_one = 2131755229;
    public static int interface_config_import_checking = 2131755230;
    public static int interface_config_import_duplicate = 2131755231;
    public static int interface_config_import_explainer = 2131755232;
    public static int interface_config_import_field_label = 2131755233;
    public static int interface_config_import_found_many = 2131755234;
    public static int interface_config_import_found_one = 2131755235;
    public static int interface_config_import_none_found = 2131755236;
    public static int interface_config_import_paste_clipboard = 2131755237;
    public static int interface_config_import_renamed = 2131755238;
    public static int interface_config_import_title = 2131755239;
    public static int interface_mode_access_point = 2131755240;
    public static int interface_mode_boundary = 2131755241;
    public static int interface_mode_desc_access_point = 2131755242;
    public static int interface_mode_desc_boundary = 2131755243;
    public static int interface_mode_desc_full = 2131755244;
    public static int interface_mode_desc_gateway = 2131755245;
    public static int interface_mode_desc_internal = 2131755246;
    public static int interface_mode_desc_roaming = 2131755247;
    public static int interface_mode_desc_unknown = 2131755248;
    public static int interface_mode_full = 2131755249;
    public static int interface_mode_gateway = 2131755250;
    public static int interface_mode_internal = 2131755251;
    public static int interface_mode_label = 2131755252;
    public static int interface_mode_roaming = 2131755253;
    public static int interface_paste_config = 2131755254;
    public static int interface_paste_config_description = 2131755255;
    public static int interface_restriction_cellular_only = 2131755256;
    public static int interface_restriction_cellular_only_paused = 2131755257;
    public static int interface_restriction_no_network = 2131755258;
    public static int interface_restriction_wifi_only = 2131755259;
    public static int interface_restriction_wifi_only_paused = 2131755260;
    public static int interface_status_restricted = 2131755261;
    public static int locate_on_map = 2131755262;
    public static int markdown_remote_image_not_loaded = 2131755336;
    public static int message_status_sending_to_relay = 2131755337;
    public static int message_status_stored_on_relay = 2131755338;
    public static int message_voice_bubble_title = 2131755339;
    public static int message_voice_error = 2131755340;
    public static int message_voice_loading = 2131755341;
    public static int message_voice_pause = 2131755342;
    public static int message_voice_play = 2131755343;
    public static int message_voice_progress = 2131755344;
    public static int message_voice_replay = 2131755345;
    public static int message_voice_unavailable = 2131755346;
    public static int message_voice_unsupported = 2131755347;
    public static int navigate_up = 2131755348;
    public static int new_call_announce_found_hint = 2131755351;
    public static int new_call_announce_not_found = 2131755352;
    public static int new_call_derive_and_lookup = 2131755353;
    public static int new_call_find_by_identity_hash = 2131755354;
    public static int new_call_find_by_lxst_destination_hash = 2131755355;
    public static int new_call_identity_hash_placeholder = 2131755356;
    public static int new_call_invalid_destination_hash = 2131755357;
    public static int new_call_invalid_identity_hash = 2131755358;
    public static int new_call_lookup_destination = 2131755359;
    public static int new_call_lxst_destination_hash_placeholder = 2131755360;
    public static int new_call_network_request_failed = 2131755361;
    public static int new_call_recent = 2131755362;
    public static int new_call_search_network = 2131755363;
    public static int new_call_search_network_explainer = 2131755364;
    public static int new_call_searching_local_db = 2131755365;
    public static int new_call_searching_network = 2131755366;
    public static int new_call_start_call = 2131755367;
    public static int new_call_title = 2131755368;
    public static int nomadnet_auto_identify_disabled_snackbar = 2131755369;
    public static int nomadnet_auto_identify_enabled_snackbar = 2131755370;
    public static int nomadnet_identify_always_subtitle = 2131755371;
    public static int nomadnet_identify_always_toggle = 2131755372;
    public static int nomadnet_identify_button = 2131755373;
    public static int nomadnet_identify_cancel_button = 2131755374;
    public static int nomadnet_identify_cd = 2131755375;
    public static int nomadnet_identify_dialog_body = 2131755376;
    public static int nomadnet_identify_dialog_body_identified = 2131755377;
    public static int nomadnet_identify_dialog_title = 2131755378;
    public static int nomadnet_identify_dialog_title_identified = 2131755379;
    public static int nomadnet_identify_done_button = 2131755380;
    public static int nomadnet_identify_manage_cd = 2131755381;
    public static int nomadnet_node_detail_auto_identify_subtitle = 2131755382;
    public static int nomadnet_node_detail_auto_identify_title = 2131755383;
    public static int offline_banner_error = 2131755385;
    public static int offline_banner_reconnect = 2131755386;
    public static int offline_banner_reconnecting = 2131755387;
    public static int offline_banner_reconnecting_description = 2131755388;
    public static int offline_banner_shutdown = 2131755389;
    public static int precise_location_settings_hint = 2131755390;
    public static int pyxis_update_attachment_action = 2131755391;
    public static int pyxis_update_attachment_action_description = 2131755392;
    public static int pyxis_update_attachment_load_failed = 2131755393;
    public static int pyxis_update_back = 2131755394;
    public static int pyxis_update_cancel = 2131755395;
    public static int pyxis_update_confirm_body = 2131755396;
    public static int pyxis_update_confirm_title = 2131755397;
    public static int pyxis_update_copy_error = 2131755398;
    public static int pyxis_update_failed = 2131755399;
    public static int pyxis_update_failed_title = 2131755400;
    public static int pyxis_update_flash_usb = 2131755401;
    public static int pyxis_update_install = 2131755402;
    public static int pyxis_update_installed = 2131755403;
    public static int pyxis_update_installed_body = 2131755404;
    public static int pyxis_update_installing = 2131755405;
    public static int pyxis_update_keep_connected = 2131755406;
    public static int pyxis_update_ok = 2131755407;
    public static int pyxis_update_package_application_size = 2131755408;
    public static int pyxis_update_package_choose = 2131755409;
    public static int pyxis_update_package_choose_another = 2131755410;
    public static int pyxis_update_package_default_name = 2131755411;
    public static int pyxis_update_package_invalid = 2131755412;
    public static int pyxis_update_package_open_failed = 2131755413;
    public static int pyxis_update_package_prompt = 2131755414;
    public static int pyxis_update_package_target = 2131755415;
    public static int pyxis_update_package_title = 2131755416;
    public static int pyxis_update_package_validation_failed = 2131755417;
    public static int pyxis_update_package_verifying = 2131755418;
    public static int pyxis_update_package_version = 2131755419;
    public static int pyxis_update_progress = 2131755420;
    public static int pyxis_update_status_installed = 2131755421;
    public static int pyxis_update_status_starting = 2131755422;
    public static int pyxis_update_title = 2131755423;
    public static int pyxis_update_usb_connect_prompt = 2131755424;
    public static int pyxis_update_usb_description = 2131755425;
    public static int pyxis_update_usb_device_details = 2131755426;
    public static int pyxis_update_usb_device_title = 2131755427;
    public static int pyxis_update_usb_permission_denied = 2131755428;
    public static int pyxis_update_usb_permission_waiting = 2131755429;
    public static int pyxis_update_usb_refresh = 2131755430;
    public static int pyxis_update_usb_scan_failed = 2131755431;
    public static int pyxis_update_usb_target_disconnected = 2131755432;
    public static int pyxis_update_verify_body = 2131755433;
    public static int pyxis_update_verify_title = 2131755434;
    public static int repair_rnode_pairing = 2131755437;
    public static int rnode_paired_in_android = 2131755438;
    public static int rnode_pairing_repair_explanation = 2131755439;
    public static int rnode_pairing_repair_identity_unavailable = 2131755440;
    public static int rnode_pairing_repair_pairing_mode = 2131755441;
    public static int rnode_pairing_repair_select_device = 2131755442;
    public static int rnode_pairing_required = 2131755443;
    public static int search_call_history_placeholder = 2131755444;
    public static int search_conversations_placeholder = 2131755445;
    public static int selected = 2131755447;
    public static int service_restart_banner = 2131755448;
    public static int share_interface_config = 2131755449;
    public static int theme_mode_dark = 2131755458;
    public static int theme_mode_light = 2131755459;
    public static int theme_mode_system = 2131755460;
    public static int theme_mode_title = 2131755461;
    public static int theme_selection_description = 2131755462;
    public static int transfer_percent = 2131755465;
    public static int transfer_progress_description = 2131755466;
    public static int transfer_receiving_via_relay = 2131755467;
    public static int transfer_retrying_direct = 2131755468;
    public static int transfer_sending = 2131755469;
    public static int transfer_sending_directly = 2131755470;
    public static int transfer_sending_to_relay = 2131755471;
    public static int transfer_transferring_resource = 2131755472;
    public static int view_interface_details = 2131755473;
    public static int voice_message_quality_codec2_1200 = 2131755474;
    public static int voice_message_quality_codec2_1200_description = 2131755475;
    public static int voice_message_quality_codec2_2400 = 2131755476;
    public static int voice_message_quality_codec2_2400_description = 2131755477;
    public static int voice_message_quality_codec2_3200 = 2131755478;
    public static int voice_message_quality_codec2_3200_description = 2131755479;
    public static int voice_message_quality_dialog_record = 2131755480;
    public static int voice_message_quality_dialog_subtitle = 2131755481;
    public static int voice_message_quality_dialog_title = 2131755482;
    public static int voice_message_quality_high = 2131755483;
    public static int voice_message_quality_high_description = 2131755484;
    public static int voice_message_quality_maximum = 2131755485;
    public static int voice_message_quality_maximum_description = 2131755486;
    public static int voice_message_quality_medium = 2131755487;
    public static int voice_message_quality_medium_description = 2131755488;
    public static int welcome_app = 2131755489;
    public static int chats_block_title = 2131755490;
    public static int chats_remove_contact = 2131755491;
    public static int chats_save_contact = 2131755492;
    public static int chats_share_contact = 2131755493;
    public static int contacts_already_saved = 2131755494;
    public static int contacts_filter_nodes = 2131755495;
    public static int contacts_filter_peers = 2131755496;
    public static int contacts_filter_relays = 2131755497;
    public static int contacts_pending_identity = 2131755498;
    public static int contacts_pin = 2131755499;
    public static int contacts_search_placeholder = 2131755500;
    public static int contacts_unpin = 2131755501;
    public static int network_interfaces = 2131755776;
    public static int interface_name = 2131755777;
    public static int tcp_client_host = 2131755778;
    public static int tcp_client_port = 2131755779;
    public static int interface_save = 2131755780;
    public static int wizard_next = 2131755781;
    public static int discovered_interfaces = 2131755782;
    public static int autoconnect_fewer = 2131755783;
    public static int autoconnect_more = 2131755784;
    public static int map_no_source = 2131755502;
    public static int map_location_permission_title = 2131755503;
    public static int map_location_permission_text = 2131755504;
    public static int map_location_permission_allow = 2131755505;
  }

  public static final class style {

    private style() {}

    public static int Theme_Columba = 2131820821;
    public static int Theme_Columba_Splash = 2131820822;
  }

  public static final class xml {

    private xml() {}

    public static int backup_descriptor = 2131951616;
    public static int backup_rules = 2131951617;
    public static int file_paths = 2131951618;
    public static int radiocraft_network_security = 2131951619;
    public static int usb_device_filter = 2131951620;
  }
}
