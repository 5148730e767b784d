package com.composables.icons.lucide;

public final class R {
  private R() {
  }

  public static final class drawable {
    private drawable() {
    }

    public static int lucide_ic_a_arrow_down = 2131165308;

    public static int lucide_ic_a_arrow_up = 2131165309;

    public static int lucide_ic_a_large_small = 2131165310;

    public static int lucide_ic_accessibility = 2131165311;

    public static int lucide_ic_activity = 2131165312;

    public static int lucide_ic_air_vent = 2131165313;

    public static int lucide_ic_airplay = 2131165314;

    public static int lucide_ic_alarm_clock = 2131165315;

    public static int lucide_ic_alarm_clock_check = 2131165316;

    public static int lucide_ic_alarm_clock_minus = 2131165317;

    public static int lucide_ic_alarm_clock_off = 2131165318;

    public static int lucide_ic_alarm_clock_plus = 2131165319;

    public static int lucide_ic_alarm_smoke = 2131165320;

    public static int lucide_ic_album = 2131165321;

    public static int lucide_ic_align_center_horizontal = 2131165322;

    public static int lucide_ic_align_center_vertical = 2131165323;

    public static int lucide_ic_align_end_horizontal = 2131165324;

    public static int lucide_ic_align_end_vertical = 2131165325;

    public static int lucide_ic_align_horizontal_distribute_center = 2131165326;

    public static int lucide_ic_align_horizontal_distribute_end = 2131165327;

    public static int lucide_ic_align_horizontal_distribute_start = 2131165328;

    public static int lucide_ic_align_horizontal_justify_center = 2131165329;

    public static int lucide_ic_align_horizontal_justify_end = 2131165330;

    public static int lucide_ic_align_horizontal_justify_start = 2131165331;

    public static int lucide_ic_align_horizontal_space_around = 2131165332;

    public static int lucide_ic_align_horizontal_space_between = 2131165333;

    public static int lucide_ic_align_start_horizontal = 2131165334;

    public static int lucide_ic_align_start_vertical = 2131165335;

    public static int lucide_ic_align_vertical_distribute_center = 2131165336;

    public static int lucide_ic_align_vertical_distribute_end = 2131165337;

    public static int lucide_ic_align_vertical_distribute_start = 2131165338;

    public static int lucide_ic_align_vertical_justify_center = 2131165339;

    public static int lucide_ic_align_vertical_justify_end = 2131165340;

    public static int lucide_ic_align_vertical_justify_start = 2131165341;

    public static int lucide_ic_align_vertical_space_around = 2131165342;

    public static int lucide_ic_align_vertical_space_between = 2131165343;

    public static int lucide_ic_ambulance = 2131165344;

    public static int lucide_ic_ampersand = 2131165345;

    public static int lucide_ic_ampersands = 2131165346;

    public static int lucide_ic_amphora = 2131165347;

    public static int lucide_ic_anchor = 2131165348;

    public static int lucide_ic_angry = 2131165349;

    public static int lucide_ic_annoyed = 2131165350;

    public static int lucide_ic_antenna = 2131165351;

    public static int lucide_ic_anvil = 2131165352;

    public static int lucide_ic_aperture = 2131165353;

    public static int lucide_ic_app_window = 2131165354;

    public static int lucide_ic_app_window_mac = 2131165355;

    public static int lucide_ic_apple = 2131165356;

    public static int lucide_ic_archive = 2131165357;

    public static int lucide_ic_archive_restore = 2131165358;

    public static int lucide_ic_archive_x = 2131165359;

    public static int lucide_ic_armchair = 2131165360;

    public static int lucide_ic_arrow_big_down = 2131165361;

    public static int lucide_ic_arrow_big_down_dash = 2131165362;

    public static int lucide_ic_arrow_big_left = 2131165363;

    public static int lucide_ic_arrow_big_left_dash = 2131165364;

    public static int lucide_ic_arrow_big_right = 2131165365;

    public static int lucide_ic_arrow_big_right_dash = 2131165366;

    public static int lucide_ic_arrow_big_up = 2131165367;

    public static int lucide_ic_arrow_big_up_dash = 2131165368;

    public static int lucide_ic_arrow_down = 2131165369;

    public static int lucide_ic_arrow_down_0_1 = 2131165370;

    public static int lucide_ic_arrow_down_1_0 = 2131165371;

    public static int lucide_ic_arrow_down_a_z = 2131165372;

    public static int lucide_ic_arrow_down_from_line = 2131165373;

    public static int lucide_ic_arrow_down_left = 2131165374;

    public static int lucide_ic_arrow_down_narrow_wide = 2131165375;

    public static int lucide_ic_arrow_down_right = 2131165376;

    public static int lucide_ic_arrow_down_to_dot = 2131165377;

    public static int lucide_ic_arrow_down_to_line = 2131165378;

    public static int lucide_ic_arrow_down_up = 2131165379;

    public static int lucide_ic_arrow_down_wide_narrow = 2131165380;

    public static int lucide_ic_arrow_down_z_a = 2131165381;

    public static int lucide_ic_arrow_left = 2131165382;

    public static int lucide_ic_arrow_left_from_line = 2131165383;

    public static int lucide_ic_arrow_left_right = 2131165384;

    public static int lucide_ic_arrow_left_to_line = 2131165385;

    public static int lucide_ic_arrow_right = 2131165386;

    public static int lucide_ic_arrow_right_from_line = 2131165387;

    public static int lucide_ic_arrow_right_left = 2131165388;

    public static int lucide_ic_arrow_right_to_line = 2131165389;

    public static int lucide_ic_arrow_up = 2131165390;

    public static int lucide_ic_arrow_up_0_1 = 2131165391;

    public static int lucide_ic_arrow_up_1_0 = 2131165392;

    public static int lucide_ic_arrow_up_a_z = 2131165393;

    public static int lucide_ic_arrow_up_down = 2131165394;

    public static int lucide_ic_arrow_up_from_dot = 2131165395;

    public static int lucide_ic_arrow_up_from_line = 2131165396;

    public static int lucide_ic_arrow_up_left = 2131165397;

    public static int lucide_ic_arrow_up_narrow_wide = 2131165398;

    public static int lucide_ic_arrow_up_right = 2131165399;

    public static int lucide_ic_arrow_up_to_line = 2131165400;

    public static int lucide_ic_arrow_up_wide_narrow = 2131165401;

    public static int lucide_ic_arrow_up_z_a = 2131165402;

    public static int lucide_ic_arrows_up_from_line = 2131165403;

    public static int lucide_ic_asterisk = 2131165404;

    public static int lucide_ic_at_sign = 2131165405;

    public static int lucide_ic_atom = 2131165406;

    public static int lucide_ic_audio_lines = 2131165407;

    public static int lucide_ic_audio_waveform = 2131165408;

    public static int lucide_ic_award = 2131165409;

    public static int lucide_ic_axe = 2131165410;

    public static int lucide_ic_axis_3d = 2131165411;

    public static int lucide_ic_baby = 2131165412;

    public static int lucide_ic_backpack = 2131165413;

    public static int lucide_ic_badge = 2131165414;

    public static int lucide_ic_badge_alert = 2131165415;

    public static int lucide_ic_badge_cent = 2131165416;

    public static int lucide_ic_badge_check = 2131165417;

    public static int lucide_ic_badge_dollar_sign = 2131165418;

    public static int lucide_ic_badge_euro = 2131165419;

    public static int lucide_ic_badge_indian_rupee = 2131165420;

    public static int lucide_ic_badge_info = 2131165421;

    public static int lucide_ic_badge_japanese_yen = 2131165422;

    public static int lucide_ic_badge_minus = 2131165423;

    public static int lucide_ic_badge_percent = 2131165424;

    public static int lucide_ic_badge_plus = 2131165425;

    public static int lucide_ic_badge_pound_sterling = 2131165426;

    public static int lucide_ic_badge_question_mark = 2131165427;

    public static int lucide_ic_badge_russian_ruble = 2131165428;

    public static int lucide_ic_badge_swiss_franc = 2131165429;

    public static int lucide_ic_badge_turkish_lira = 2131165430;

    public static int lucide_ic_badge_x = 2131165431;

    public static int lucide_ic_baggage_claim = 2131165432;

    public static int lucide_ic_balloon = 2131165433;

    public static int lucide_ic_ban = 2131165434;

    public static int lucide_ic_banana = 2131165435;

    public static int lucide_ic_bandage = 2131165436;

    public static int lucide_ic_banknote = 2131165437;

    public static int lucide_ic_banknote_arrow_down = 2131165438;

    public static int lucide_ic_banknote_arrow_up = 2131165439;

    public static int lucide_ic_banknote_x = 2131165440;

    public static int lucide_ic_barcode = 2131165441;

    public static int lucide_ic_barrel = 2131165442;

    public static int lucide_ic_baseline = 2131165443;

    public static int lucide_ic_bath = 2131165444;

    public static int lucide_ic_battery = 2131165445;

    public static int lucide_ic_battery_charging = 2131165446;

    public static int lucide_ic_battery_full = 2131165447;

    public static int lucide_ic_battery_low = 2131165448;

    public static int lucide_ic_battery_medium = 2131165449;

    public static int lucide_ic_battery_plus = 2131165450;

    public static int lucide_ic_battery_warning = 2131165451;

    public static int lucide_ic_beaker = 2131165452;

    public static int lucide_ic_bean = 2131165453;

    public static int lucide_ic_bean_off = 2131165454;

    public static int lucide_ic_bed = 2131165455;

    public static int lucide_ic_bed_double = 2131165456;

    public static int lucide_ic_bed_single = 2131165457;

    public static int lucide_ic_beef = 2131165458;

    public static int lucide_ic_beer = 2131165459;

    public static int lucide_ic_beer_off = 2131165460;

    public static int lucide_ic_bell = 2131165461;

    public static int lucide_ic_bell_dot = 2131165462;

    public static int lucide_ic_bell_electric = 2131165463;

    public static int lucide_ic_bell_minus = 2131165464;

    public static int lucide_ic_bell_off = 2131165465;

    public static int lucide_ic_bell_plus = 2131165466;

    public static int lucide_ic_bell_ring = 2131165467;

    public static int lucide_ic_between_horizontal_end = 2131165468;

    public static int lucide_ic_between_horizontal_start = 2131165469;

    public static int lucide_ic_between_vertical_end = 2131165470;

    public static int lucide_ic_between_vertical_start = 2131165471;

    public static int lucide_ic_biceps_flexed = 2131165472;

    public static int lucide_ic_bike = 2131165473;

    public static int lucide_ic_binary = 2131165474;

    public static int lucide_ic_binoculars = 2131165475;

    public static int lucide_ic_biohazard = 2131165476;

    public static int lucide_ic_bird = 2131165477;

    public static int lucide_ic_birdhouse = 2131165478;

    public static int lucide_ic_bitcoin = 2131165479;

    public static int lucide_ic_blend = 2131165480;

    public static int lucide_ic_blinds = 2131165481;

    public static int lucide_ic_blocks = 2131165482;

    public static int lucide_ic_bluetooth = 2131165483;

    public static int lucide_ic_bluetooth_connected = 2131165484;

    public static int lucide_ic_bluetooth_off = 2131165485;

    public static int lucide_ic_bluetooth_searching = 2131165486;

    public static int lucide_ic_bold = 2131165487;

    public static int lucide_ic_bolt = 2131165488;

    public static int lucide_ic_bomb = 2131165489;

    public static int lucide_ic_bone = 2131165490;

    public static int lucide_ic_book = 2131165491;

    public static int lucide_ic_book_a = 2131165492;

    public static int lucide_ic_book_alert = 2131165493;

    public static int lucide_ic_book_audio = 2131165494;

    public static int lucide_ic_book_check = 2131165495;

    public static int lucide_ic_book_copy = 2131165496;

    public static int lucide_ic_book_dashed = 2131165497;

    public static int lucide_ic_book_down = 2131165498;

    public static int lucide_ic_book_headphones = 2131165499;

    public static int lucide_ic_book_heart = 2131165500;

    public static int lucide_ic_book_image = 2131165501;

    public static int lucide_ic_book_key = 2131165502;

    public static int lucide_ic_book_lock = 2131165503;

    public static int lucide_ic_book_marked = 2131165504;

    public static int lucide_ic_book_minus = 2131165505;

    public static int lucide_ic_book_open = 2131165506;

    public static int lucide_ic_book_open_check = 2131165507;

    public static int lucide_ic_book_open_text = 2131165508;

    public static int lucide_ic_book_plus = 2131165509;

    public static int lucide_ic_book_search = 2131165510;

    public static int lucide_ic_book_text = 2131165511;

    public static int lucide_ic_book_type = 2131165512;

    public static int lucide_ic_book_up = 2131165513;

    public static int lucide_ic_book_up_2 = 2131165514;

    public static int lucide_ic_book_user = 2131165515;

    public static int lucide_ic_book_x = 2131165516;

    public static int lucide_ic_bookmark = 2131165517;

    public static int lucide_ic_bookmark_check = 2131165518;

    public static int lucide_ic_bookmark_minus = 2131165519;

    public static int lucide_ic_bookmark_plus = 2131165520;

    public static int lucide_ic_bookmark_x = 2131165521;

    public static int lucide_ic_boom_box = 2131165522;

    public static int lucide_ic_bot = 2131165523;

    public static int lucide_ic_bot_message_square = 2131165524;

    public static int lucide_ic_bot_off = 2131165525;

    public static int lucide_ic_bottle_wine = 2131165526;

    public static int lucide_ic_bow_arrow = 2131165527;

    public static int lucide_ic_box = 2131165528;

    public static int lucide_ic_boxes = 2131165529;

    public static int lucide_ic_braces = 2131165530;

    public static int lucide_ic_brackets = 2131165531;

    public static int lucide_ic_brain = 2131165532;

    public static int lucide_ic_brain_circuit = 2131165533;

    public static int lucide_ic_brain_cog = 2131165534;

    public static int lucide_ic_brick_wall = 2131165535;

    public static int lucide_ic_brick_wall_fire = 2131165536;

    public static int lucide_ic_brick_wall_shield = 2131165537;

    public static int lucide_ic_briefcase = 2131165538;

    public static int lucide_ic_briefcase_business = 2131165539;

    public static int lucide_ic_briefcase_conveyor_belt = 2131165540;

    public static int lucide_ic_briefcase_medical = 2131165541;

    public static int lucide_ic_bring_to_front = 2131165542;

    public static int lucide_ic_brush = 2131165543;

    public static int lucide_ic_brush_cleaning = 2131165544;

    public static int lucide_ic_bubbles = 2131165545;

    public static int lucide_ic_bug = 2131165546;

    public static int lucide_ic_bug_off = 2131165547;

    public static int lucide_ic_bug_play = 2131165548;

    public static int lucide_ic_building = 2131165549;

    public static int lucide_ic_building_2 = 2131165550;

    public static int lucide_ic_bus = 2131165551;

    public static int lucide_ic_bus_front = 2131165552;

    public static int lucide_ic_cable = 2131165553;

    public static int lucide_ic_cable_car = 2131165554;

    public static int lucide_ic_cake = 2131165555;

    public static int lucide_ic_cake_slice = 2131165556;

    public static int lucide_ic_calculator = 2131165557;

    public static int lucide_ic_calendar = 2131165558;

    public static int lucide_ic_calendar_1 = 2131165559;

    public static int lucide_ic_calendar_arrow_down = 2131165560;

    public static int lucide_ic_calendar_arrow_up = 2131165561;

    public static int lucide_ic_calendar_check = 2131165562;

    public static int lucide_ic_calendar_check_2 = 2131165563;

    public static int lucide_ic_calendar_clock = 2131165564;

    public static int lucide_ic_calendar_cog = 2131165565;

    public static int lucide_ic_calendar_days = 2131165566;

    public static int lucide_ic_calendar_fold = 2131165567;

    public static int lucide_ic_calendar_heart = 2131165568;

    public static int lucide_ic_calendar_minus = 2131165569;

    public static int lucide_ic_calendar_minus_2 = 2131165570;

    public static int lucide_ic_calendar_off = 2131165571;

    public static int lucide_ic_calendar_plus = 2131165572;

    public static int lucide_ic_calendar_plus_2 = 2131165573;

    public static int lucide_ic_calendar_range = 2131165574;

    public static int lucide_ic_calendar_search = 2131165575;

    public static int lucide_ic_calendar_sync = 2131165576;

    public static int lucide_ic_calendar_x = 2131165577;

    public static int lucide_ic_calendar_x_2 = 2131165578;

    public static int lucide_ic_calendars = 2131165579;

    public static int lucide_ic_camera = 2131165580;

    public static int lucide_ic_camera_off = 2131165581;

    public static int lucide_ic_candy = 2131165582;

    public static int lucide_ic_candy_cane = 2131165583;

    public static int lucide_ic_candy_off = 2131165584;

    public static int lucide_ic_cannabis = 2131165585;

    public static int lucide_ic_cannabis_off = 2131165586;

    public static int lucide_ic_captions = 2131165587;

    public static int lucide_ic_captions_off = 2131165588;

    public static int lucide_ic_car = 2131165589;

    public static int lucide_ic_car_front = 2131165590;

    public static int lucide_ic_car_taxi_front = 2131165591;

    public static int lucide_ic_caravan = 2131165592;

    public static int lucide_ic_card_sim = 2131165593;

    public static int lucide_ic_carrot = 2131165594;

    public static int lucide_ic_case_lower = 2131165595;

    public static int lucide_ic_case_sensitive = 2131165596;

    public static int lucide_ic_case_upper = 2131165597;

    public static int lucide_ic_cassette_tape = 2131165598;

    public static int lucide_ic_cast = 2131165599;

    public static int lucide_ic_castle = 2131165600;

    public static int lucide_ic_cat = 2131165601;

    public static int lucide_ic_cctv = 2131165602;

    public static int lucide_ic_chart_area = 2131165603;

    public static int lucide_ic_chart_bar = 2131165604;

    public static int lucide_ic_chart_bar_big = 2131165605;

    public static int lucide_ic_chart_bar_decreasing = 2131165606;

    public static int lucide_ic_chart_bar_increasing = 2131165607;

    public static int lucide_ic_chart_bar_stacked = 2131165608;

    public static int lucide_ic_chart_candlestick = 2131165609;

    public static int lucide_ic_chart_column = 2131165610;

    public static int lucide_ic_chart_column_big = 2131165611;

    public static int lucide_ic_chart_column_decreasing = 2131165612;

    public static int lucide_ic_chart_column_increasing = 2131165613;

    public static int lucide_ic_chart_column_stacked = 2131165614;

    public static int lucide_ic_chart_gantt = 2131165615;

    public static int lucide_ic_chart_line = 2131165616;

    public static int lucide_ic_chart_network = 2131165617;

    public static int lucide_ic_chart_no_axes_column = 2131165618;

    public static int lucide_ic_chart_no_axes_column_decreasing = 2131165619;

    public static int lucide_ic_chart_no_axes_column_increasing = 2131165620;

    public static int lucide_ic_chart_no_axes_combined = 2131165621;

    public static int lucide_ic_chart_no_axes_gantt = 2131165622;

    public static int lucide_ic_chart_pie = 2131165623;

    public static int lucide_ic_chart_scatter = 2131165624;

    public static int lucide_ic_chart_spline = 2131165625;

    public static int lucide_ic_check = 2131165626;

    public static int lucide_ic_check_check = 2131165627;

    public static int lucide_ic_check_line = 2131165628;

    public static int lucide_ic_chef_hat = 2131165629;

    public static int lucide_ic_cherry = 2131165630;

    public static int lucide_ic_chess_bishop = 2131165631;

    public static int lucide_ic_chess_king = 2131165632;

    public static int lucide_ic_chess_knight = 2131165633;

    public static int lucide_ic_chess_pawn = 2131165634;

    public static int lucide_ic_chess_queen = 2131165635;

    public static int lucide_ic_chess_rook = 2131165636;

    public static int lucide_ic_chevron_down = 2131165637;

    public static int lucide_ic_chevron_first = 2131165638;

    public static int lucide_ic_chevron_last = 2131165639;

    public static int lucide_ic_chevron_left = 2131165640;

    public static int lucide_ic_chevron_right = 2131165641;

    public static int lucide_ic_chevron_up = 2131165642;

    public static int lucide_ic_chevrons_down = 2131165643;

    public static int lucide_ic_chevrons_down_up = 2131165644;

    public static int lucide_ic_chevrons_left = 2131165645;

    public static int lucide_ic_chevrons_left_right = 2131165646;

    public static int lucide_ic_chevrons_left_right_ellipsis = 2131165647;

    public static int lucide_ic_chevrons_right = 2131165648;

    public static int lucide_ic_chevrons_right_left = 2131165649;

    public static int lucide_ic_chevrons_up = 2131165650;

    public static int lucide_ic_chevrons_up_down = 2131165651;

    public static int lucide_ic_chromium = 2131165652;

    public static int lucide_ic_church = 2131165653;

    public static int lucide_ic_cigarette = 2131165654;

    public static int lucide_ic_cigarette_off = 2131165655;

    public static int lucide_ic_circle = 2131165656;

    public static int lucide_ic_circle_alert = 2131165657;

    public static int lucide_ic_circle_arrow_down = 2131165658;

    public static int lucide_ic_circle_arrow_left = 2131165659;

    public static int lucide_ic_circle_arrow_out_down_left = 2131165660;

    public static int lucide_ic_circle_arrow_out_down_right = 2131165661;

    public static int lucide_ic_circle_arrow_out_up_left = 2131165662;

    public static int lucide_ic_circle_arrow_out_up_right = 2131165663;

    public static int lucide_ic_circle_arrow_right = 2131165664;

    public static int lucide_ic_circle_arrow_up = 2131165665;

    public static int lucide_ic_circle_check = 2131165666;

    public static int lucide_ic_circle_check_big = 2131165667;

    public static int lucide_ic_circle_chevron_down = 2131165668;

    public static int lucide_ic_circle_chevron_left = 2131165669;

    public static int lucide_ic_circle_chevron_right = 2131165670;

    public static int lucide_ic_circle_chevron_up = 2131165671;

    public static int lucide_ic_circle_dashed = 2131165672;

    public static int lucide_ic_circle_divide = 2131165673;

    public static int lucide_ic_circle_dollar_sign = 2131165674;

    public static int lucide_ic_circle_dot = 2131165675;

    public static int lucide_ic_circle_dot_dashed = 2131165676;

    public static int lucide_ic_circle_ellipsis = 2131165677;

    public static int lucide_ic_circle_equal = 2131165678;

    public static int lucide_ic_circle_fading_arrow_up = 2131165679;

    public static int lucide_ic_circle_fading_plus = 2131165680;

    public static int lucide_ic_circle_gauge = 2131165681;

    public static int lucide_ic_circle_minus = 2131165682;

    public static int lucide_ic_circle_off = 2131165683;

    public static int lucide_ic_circle_parking = 2131165684;

    public static int lucide_ic_circle_parking_off = 2131165685;

    public static int lucide_ic_circle_pause = 2131165686;

    public static int lucide_ic_circle_percent = 2131165687;

    public static int lucide_ic_circle_pile = 2131165688;

    public static int lucide_ic_circle_play = 2131165689;

    public static int lucide_ic_circle_plus = 2131165690;

    public static int lucide_ic_circle_pound_sterling = 2131165691;

    public static int lucide_ic_circle_power = 2131165692;

    public static int lucide_ic_circle_question_mark = 2131165693;

    public static int lucide_ic_circle_slash = 2131165694;

    public static int lucide_ic_circle_slash_2 = 2131165695;

    public static int lucide_ic_circle_small = 2131165696;

    public static int lucide_ic_circle_star = 2131165697;

    public static int lucide_ic_circle_stop = 2131165698;

    public static int lucide_ic_circle_user = 2131165699;

    public static int lucide_ic_circle_user_round = 2131165700;

    public static int lucide_ic_circle_x = 2131165701;

    public static int lucide_ic_circuit_board = 2131165702;

    public static int lucide_ic_citrus = 2131165703;

    public static int lucide_ic_clapperboard = 2131165704;

    public static int lucide_ic_clipboard = 2131165705;

    public static int lucide_ic_clipboard_check = 2131165706;

    public static int lucide_ic_clipboard_clock = 2131165707;

    public static int lucide_ic_clipboard_copy = 2131165708;

    public static int lucide_ic_clipboard_list = 2131165709;

    public static int lucide_ic_clipboard_minus = 2131165710;

    public static int lucide_ic_clipboard_paste = 2131165711;

    public static int lucide_ic_clipboard_pen = 2131165712;

    public static int lucide_ic_clipboard_pen_line = 2131165713;

    public static int lucide_ic_clipboard_plus = 2131165714;

    public static int lucide_ic_clipboard_type = 2131165715;

    public static int lucide_ic_clipboard_x = 2131165716;

    public static int lucide_ic_clock = 2131165717;

    public static int lucide_ic_clock_1 = 2131165718;

    public static int lucide_ic_clock_10 = 2131165719;

    public static int lucide_ic_clock_11 = 2131165720;

    public static int lucide_ic_clock_12 = 2131165721;

    public static int lucide_ic_clock_2 = 2131165722;

    public static int lucide_ic_clock_3 = 2131165723;

    public static int lucide_ic_clock_4 = 2131165724;

    public static int lucide_ic_clock_5 = 2131165725;

    public static int lucide_ic_clock_6 = 2131165726;

    public static int lucide_ic_clock_7 = 2131165727;

    public static int lucide_ic_clock_8 = 2131165728;

    public static int lucide_ic_clock_9 = 2131165729;

    public static int lucide_ic_clock_alert = 2131165730;

    public static int lucide_ic_clock_arrow_down = 2131165731;

    public static int lucide_ic_clock_arrow_up = 2131165732;

    public static int lucide_ic_clock_check = 2131165733;

    public static int lucide_ic_clock_fading = 2131165734;

    public static int lucide_ic_clock_plus = 2131165735;

    public static int lucide_ic_closed_caption = 2131165736;

    public static int lucide_ic_cloud = 2131165737;

    public static int lucide_ic_cloud_alert = 2131165738;

    public static int lucide_ic_cloud_backup = 2131165739;

    public static int lucide_ic_cloud_check = 2131165740;

    public static int lucide_ic_cloud_cog = 2131165741;

    public static int lucide_ic_cloud_download = 2131165742;

    public static int lucide_ic_cloud_drizzle = 2131165743;

    public static int lucide_ic_cloud_fog = 2131165744;

    public static int lucide_ic_cloud_hail = 2131165745;

    public static int lucide_ic_cloud_lightning = 2131165746;

    public static int lucide_ic_cloud_moon = 2131165747;

    public static int lucide_ic_cloud_moon_rain = 2131165748;

    public static int lucide_ic_cloud_off = 2131165749;

    public static int lucide_ic_cloud_rain = 2131165750;

    public static int lucide_ic_cloud_rain_wind = 2131165751;

    public static int lucide_ic_cloud_snow = 2131165752;

    public static int lucide_ic_cloud_sun = 2131165753;

    public static int lucide_ic_cloud_sun_rain = 2131165754;

    public static int lucide_ic_cloud_sync = 2131165755;

    public static int lucide_ic_cloud_upload = 2131165756;

    public static int lucide_ic_cloudy = 2131165757;

    public static int lucide_ic_clover = 2131165758;

    public static int lucide_ic_club = 2131165759;

    public static int lucide_ic_code = 2131165760;

    public static int lucide_ic_code_xml = 2131165761;

    public static int lucide_ic_codepen = 2131165762;

    public static int lucide_ic_codesandbox = 2131165763;

    public static int lucide_ic_coffee = 2131165764;

    public static int lucide_ic_cog = 2131165765;

    public static int lucide_ic_coins = 2131165766;

    public static int lucide_ic_columns_2 = 2131165767;

    public static int lucide_ic_columns_3 = 2131165768;

    public static int lucide_ic_columns_3_cog = 2131165769;

    public static int lucide_ic_columns_4 = 2131165770;

    public static int lucide_ic_combine = 2131165771;

    public static int lucide_ic_command = 2131165772;

    public static int lucide_ic_compass = 2131165773;

    public static int lucide_ic_component = 2131165774;

    public static int lucide_ic_computer = 2131165775;

    public static int lucide_ic_concierge_bell = 2131165776;

    public static int lucide_ic_cone = 2131165777;

    public static int lucide_ic_construction = 2131165778;

    public static int lucide_ic_contact = 2131165779;

    public static int lucide_ic_contact_round = 2131165780;

    public static int lucide_ic_container = 2131165781;

    public static int lucide_ic_contrast = 2131165782;

    public static int lucide_ic_cookie = 2131165783;

    public static int lucide_ic_cooking_pot = 2131165784;

    public static int lucide_ic_copy = 2131165785;

    public static int lucide_ic_copy_check = 2131165786;

    public static int lucide_ic_copy_minus = 2131165787;

    public static int lucide_ic_copy_plus = 2131165788;

    public static int lucide_ic_copy_slash = 2131165789;

    public static int lucide_ic_copy_x = 2131165790;

    public static int lucide_ic_copyleft = 2131165791;

    public static int lucide_ic_copyright = 2131165792;

    public static int lucide_ic_corner_down_left = 2131165793;

    public static int lucide_ic_corner_down_right = 2131165794;

    public static int lucide_ic_corner_left_down = 2131165795;

    public static int lucide_ic_corner_left_up = 2131165796;

    public static int lucide_ic_corner_right_down = 2131165797;

    public static int lucide_ic_corner_right_up = 2131165798;

    public static int lucide_ic_corner_up_left = 2131165799;

    public static int lucide_ic_corner_up_right = 2131165800;

    public static int lucide_ic_cpu = 2131165801;

    public static int lucide_ic_creative_commons = 2131165802;

    public static int lucide_ic_credit_card = 2131165803;

    public static int lucide_ic_croissant = 2131165804;

    public static int lucide_ic_crop = 2131165805;

    public static int lucide_ic_cross = 2131165806;

    public static int lucide_ic_crosshair = 2131165807;

    public static int lucide_ic_crown = 2131165808;

    public static int lucide_ic_cuboid = 2131165809;

    public static int lucide_ic_cup_soda = 2131165810;

    public static int lucide_ic_currency = 2131165811;

    public static int lucide_ic_cylinder = 2131165812;

    public static int lucide_ic_dam = 2131165813;

    public static int lucide_ic_database = 2131165814;

    public static int lucide_ic_database_backup = 2131165815;

    public static int lucide_ic_database_zap = 2131165816;

    public static int lucide_ic_decimals_arrow_left = 2131165817;

    public static int lucide_ic_decimals_arrow_right = 2131165818;

    public static int lucide_ic_delete = 2131165819;

    public static int lucide_ic_dessert = 2131165820;

    public static int lucide_ic_diameter = 2131165821;

    public static int lucide_ic_diamond = 2131165822;

    public static int lucide_ic_diamond_minus = 2131165823;

    public static int lucide_ic_diamond_percent = 2131165824;

    public static int lucide_ic_diamond_plus = 2131165825;

    public static int lucide_ic_dice_1 = 2131165826;

    public static int lucide_ic_dice_2 = 2131165827;

    public static int lucide_ic_dice_3 = 2131165828;

    public static int lucide_ic_dice_4 = 2131165829;

    public static int lucide_ic_dice_5 = 2131165830;

    public static int lucide_ic_dice_6 = 2131165831;

    public static int lucide_ic_dices = 2131165832;

    public static int lucide_ic_diff = 2131165833;

    public static int lucide_ic_disc = 2131165834;

    public static int lucide_ic_disc_2 = 2131165835;

    public static int lucide_ic_disc_3 = 2131165836;

    public static int lucide_ic_disc_album = 2131165837;

    public static int lucide_ic_divide = 2131165838;

    public static int lucide_ic_dna = 2131165839;

    public static int lucide_ic_dna_off = 2131165840;

    public static int lucide_ic_dock = 2131165841;

    public static int lucide_ic_dog = 2131165842;

    public static int lucide_ic_dollar_sign = 2131165843;

    public static int lucide_ic_donut = 2131165844;

    public static int lucide_ic_door_closed = 2131165845;

    public static int lucide_ic_door_closed_locked = 2131165846;

    public static int lucide_ic_door_open = 2131165847;

    public static int lucide_ic_dot = 2131165848;

    public static int lucide_ic_download = 2131165849;

    public static int lucide_ic_drafting_compass = 2131165850;

    public static int lucide_ic_drama = 2131165851;

    public static int lucide_ic_dribbble = 2131165852;

    public static int lucide_ic_drill = 2131165853;

    public static int lucide_ic_drone = 2131165854;

    public static int lucide_ic_droplet = 2131165855;

    public static int lucide_ic_droplet_off = 2131165856;

    public static int lucide_ic_droplets = 2131165857;

    public static int lucide_ic_drum = 2131165858;

    public static int lucide_ic_drumstick = 2131165859;

    public static int lucide_ic_dumbbell = 2131165860;

    public static int lucide_ic_ear = 2131165861;

    public static int lucide_ic_ear_off = 2131165862;

    public static int lucide_ic_earth = 2131165863;

    public static int lucide_ic_earth_lock = 2131165864;

    public static int lucide_ic_eclipse = 2131165865;

    public static int lucide_ic_egg = 2131165866;

    public static int lucide_ic_egg_fried = 2131165867;

    public static int lucide_ic_egg_off = 2131165868;

    public static int lucide_ic_ellipsis = 2131165869;

    public static int lucide_ic_ellipsis_vertical = 2131165870;

    public static int lucide_ic_equal = 2131165871;

    public static int lucide_ic_equal_approximately = 2131165872;

    public static int lucide_ic_equal_not = 2131165873;

    public static int lucide_ic_eraser = 2131165874;

    public static int lucide_ic_ethernet_port = 2131165875;

    public static int lucide_ic_euro = 2131165876;

    public static int lucide_ic_ev_charger = 2131165877;

    public static int lucide_ic_expand = 2131165878;

    public static int lucide_ic_external_link = 2131165879;

    public static int lucide_ic_eye = 2131165880;

    public static int lucide_ic_eye_closed = 2131165881;

    public static int lucide_ic_eye_off = 2131165882;

    public static int lucide_ic_facebook = 2131165883;

    public static int lucide_ic_factory = 2131165884;

    public static int lucide_ic_fan = 2131165885;

    public static int lucide_ic_fast_forward = 2131165886;

    public static int lucide_ic_feather = 2131165887;

    public static int lucide_ic_fence = 2131165888;

    public static int lucide_ic_ferris_wheel = 2131165889;

    public static int lucide_ic_figma = 2131165890;

    public static int lucide_ic_file = 2131165891;

    public static int lucide_ic_file_archive = 2131165892;

    public static int lucide_ic_file_axis_3d = 2131165893;

    public static int lucide_ic_file_badge = 2131165894;

    public static int lucide_ic_file_box = 2131165895;

    public static int lucide_ic_file_braces = 2131165896;

    public static int lucide_ic_file_braces_corner = 2131165897;

    public static int lucide_ic_file_chart_column = 2131165898;

    public static int lucide_ic_file_chart_column_increasing = 2131165899;

    public static int lucide_ic_file_chart_line = 2131165900;

    public static int lucide_ic_file_chart_pie = 2131165901;

    public static int lucide_ic_file_check = 2131165902;

    public static int lucide_ic_file_check_corner = 2131165903;

    public static int lucide_ic_file_clock = 2131165904;

    public static int lucide_ic_file_code = 2131165905;

    public static int lucide_ic_file_code_corner = 2131165906;

    public static int lucide_ic_file_cog = 2131165907;

    public static int lucide_ic_file_diff = 2131165908;

    public static int lucide_ic_file_digit = 2131165909;

    public static int lucide_ic_file_down = 2131165910;

    public static int lucide_ic_file_exclamation_point = 2131165911;

    public static int lucide_ic_file_headphone = 2131165912;

    public static int lucide_ic_file_heart = 2131165913;

    public static int lucide_ic_file_image = 2131165914;

    public static int lucide_ic_file_input = 2131165915;

    public static int lucide_ic_file_key = 2131165916;

    public static int lucide_ic_file_lock = 2131165917;

    public static int lucide_ic_file_minus = 2131165918;

    public static int lucide_ic_file_minus_corner = 2131165919;

    public static int lucide_ic_file_music = 2131165920;

    public static int lucide_ic_file_output = 2131165921;

    public static int lucide_ic_file_pen = 2131165922;

    public static int lucide_ic_file_pen_line = 2131165923;

    public static int lucide_ic_file_play = 2131165924;

    public static int lucide_ic_file_plus = 2131165925;

    public static int lucide_ic_file_plus_corner = 2131165926;

    public static int lucide_ic_file_question_mark = 2131165927;

    public static int lucide_ic_file_scan = 2131165928;

    public static int lucide_ic_file_search = 2131165929;

    public static int lucide_ic_file_search_corner = 2131165930;

    public static int lucide_ic_file_signal = 2131165931;

    public static int lucide_ic_file_sliders = 2131165932;

    public static int lucide_ic_file_spreadsheet = 2131165933;

    public static int lucide_ic_file_stack = 2131165934;

    public static int lucide_ic_file_symlink = 2131165935;

    public static int lucide_ic_file_terminal = 2131165936;

    public static int lucide_ic_file_text = 2131165937;

    public static int lucide_ic_file_type = 2131165938;

    public static int lucide_ic_file_type_corner = 2131165939;

    public static int lucide_ic_file_up = 2131165940;

    public static int lucide_ic_file_user = 2131165941;

    public static int lucide_ic_file_video_camera = 2131165942;

    public static int lucide_ic_file_volume = 2131165943;

    public static int lucide_ic_file_x = 2131165944;

    public static int lucide_ic_file_x_corner = 2131165945;

    public static int lucide_ic_files = 2131165946;

    public static int lucide_ic_film = 2131165947;

    public static int lucide_ic_fingerprint_pattern = 2131165948;

    public static int lucide_ic_fire_extinguisher = 2131165949;

    public static int lucide_ic_fish = 2131165950;

    public static int lucide_ic_fish_off = 2131165951;

    public static int lucide_ic_fish_symbol = 2131165952;

    public static int lucide_ic_fishing_hook = 2131165953;

    public static int lucide_ic_flag = 2131165954;

    public static int lucide_ic_flag_off = 2131165955;

    public static int lucide_ic_flag_triangle_left = 2131165956;

    public static int lucide_ic_flag_triangle_right = 2131165957;

    public static int lucide_ic_flame = 2131165958;

    public static int lucide_ic_flame_kindling = 2131165959;

    public static int lucide_ic_flashlight = 2131165960;

    public static int lucide_ic_flashlight_off = 2131165961;

    public static int lucide_ic_flask_conical = 2131165962;

    public static int lucide_ic_flask_conical_off = 2131165963;

    public static int lucide_ic_flask_round = 2131165964;

    public static int lucide_ic_flip_horizontal = 2131165965;

    public static int lucide_ic_flip_horizontal_2 = 2131165966;

    public static int lucide_ic_flip_vertical = 2131165967;

    public static int lucide_ic_flip_vertical_2 = 2131165968;

    public static int lucide_ic_flower = 2131165969;

    public static int lucide_ic_flower_2 = 2131165970;

    public static int lucide_ic_focus = 2131165971;

    public static int lucide_ic_fold_horizontal = 2131165972;

    public static int lucide_ic_fold_vertical = 2131165973;

    public static int lucide_ic_folder = 2131165974;

    public static int lucide_ic_folder_archive = 2131165975;

    public static int lucide_ic_folder_check = 2131165976;

    public static int lucide_ic_folder_clock = 2131165977;

    public static int lucide_ic_folder_closed = 2131165978;

    public static int lucide_ic_folder_code = 2131165979;

    public static int lucide_ic_folder_cog = 2131165980;

    public static int lucide_ic_folder_dot = 2131165981;

    public static int lucide_ic_folder_down = 2131165982;

    public static int lucide_ic_folder_git = 2131165983;

    public static int lucide_ic_folder_git_2 = 2131165984;

    public static int lucide_ic_folder_heart = 2131165985;

    public static int lucide_ic_folder_input = 2131165986;

    public static int lucide_ic_folder_kanban = 2131165987;

    public static int lucide_ic_folder_key = 2131165988;

    public static int lucide_ic_folder_lock = 2131165989;

    public static int lucide_ic_folder_minus = 2131165990;

    public static int lucide_ic_folder_open = 2131165991;

    public static int lucide_ic_folder_open_dot = 2131165992;

    public static int lucide_ic_folder_output = 2131165993;

    public static int lucide_ic_folder_pen = 2131165994;

    public static int lucide_ic_folder_plus = 2131165995;

    public static int lucide_ic_folder_root = 2131165996;

    public static int lucide_ic_folder_search = 2131165997;

    public static int lucide_ic_folder_search_2 = 2131165998;

    public static int lucide_ic_folder_symlink = 2131165999;

    public static int lucide_ic_folder_sync = 2131166000;

    public static int lucide_ic_folder_tree = 2131166001;

    public static int lucide_ic_folder_up = 2131166002;

    public static int lucide_ic_folder_x = 2131166003;

    public static int lucide_ic_folders = 2131166004;

    public static int lucide_ic_footprints = 2131166005;

    public static int lucide_ic_forklift = 2131166006;

    public static int lucide_ic_form = 2131166007;

    public static int lucide_ic_forward = 2131166008;

    public static int lucide_ic_frame = 2131166009;

    public static int lucide_ic_framer = 2131166010;

    public static int lucide_ic_frown = 2131166011;

    public static int lucide_ic_fuel = 2131166012;

    public static int lucide_ic_fullscreen = 2131166013;

    public static int lucide_ic_funnel = 2131166014;

    public static int lucide_ic_funnel_plus = 2131166015;

    public static int lucide_ic_funnel_x = 2131166016;

    public static int lucide_ic_gallery_horizontal = 2131166017;

    public static int lucide_ic_gallery_horizontal_end = 2131166018;

    public static int lucide_ic_gallery_thumbnails = 2131166019;

    public static int lucide_ic_gallery_vertical = 2131166020;

    public static int lucide_ic_gallery_vertical_end = 2131166021;

    public static int lucide_ic_gamepad = 2131166022;

    public static int lucide_ic_gamepad_2 = 2131166023;

    public static int lucide_ic_gamepad_directional = 2131166024;

    public static int lucide_ic_gauge = 2131166025;

    public static int lucide_ic_gavel = 2131166026;

    public static int lucide_ic_gem = 2131166027;

    public static int lucide_ic_georgian_lari = 2131166028;

    public static int lucide_ic_ghost = 2131166029;

    public static int lucide_ic_gift = 2131166030;

    public static int lucide_ic_git_branch = 2131166031;

    public static int lucide_ic_git_branch_minus = 2131166032;

    public static int lucide_ic_git_branch_plus = 2131166033;

    public static int lucide_ic_git_commit_horizontal = 2131166034;

    public static int lucide_ic_git_commit_vertical = 2131166035;

    public static int lucide_ic_git_compare = 2131166036;

    public static int lucide_ic_git_compare_arrows = 2131166037;

    public static int lucide_ic_git_fork = 2131166038;

    public static int lucide_ic_git_graph = 2131166039;

    public static int lucide_ic_git_merge = 2131166040;

    public static int lucide_ic_git_pull_request = 2131166041;

    public static int lucide_ic_git_pull_request_arrow = 2131166042;

    public static int lucide_ic_git_pull_request_closed = 2131166043;

    public static int lucide_ic_git_pull_request_create = 2131166044;

    public static int lucide_ic_git_pull_request_create_arrow = 2131166045;

    public static int lucide_ic_git_pull_request_draft = 2131166046;

    public static int lucide_ic_github = 2131166047;

    public static int lucide_ic_gitlab = 2131166048;

    public static int lucide_ic_glass_water = 2131166049;

    public static int lucide_ic_glasses = 2131166050;

    public static int lucide_ic_globe = 2131166051;

    public static int lucide_ic_globe_lock = 2131166052;

    public static int lucide_ic_goal = 2131166053;

    public static int lucide_ic_gpu = 2131166054;

    public static int lucide_ic_graduation_cap = 2131166055;

    public static int lucide_ic_grape = 2131166056;

    public static int lucide_ic_grid_2x2 = 2131166057;

    public static int lucide_ic_grid_2x2_check = 2131166058;

    public static int lucide_ic_grid_2x2_plus = 2131166059;

    public static int lucide_ic_grid_2x2_x = 2131166060;

    public static int lucide_ic_grid_3x2 = 2131166061;

    public static int lucide_ic_grid_3x3 = 2131166062;

    public static int lucide_ic_grip = 2131166063;

    public static int lucide_ic_grip_horizontal = 2131166064;

    public static int lucide_ic_grip_vertical = 2131166065;

    public static int lucide_ic_group = 2131166066;

    public static int lucide_ic_guitar = 2131166067;

    public static int lucide_ic_ham = 2131166068;

    public static int lucide_ic_hamburger = 2131166069;

    public static int lucide_ic_hammer = 2131166070;

    public static int lucide_ic_hand = 2131166071;

    public static int lucide_ic_hand_coins = 2131166072;

    public static int lucide_ic_hand_fist = 2131166073;

    public static int lucide_ic_hand_grab = 2131166074;

    public static int lucide_ic_hand_heart = 2131166075;

    public static int lucide_ic_hand_helping = 2131166076;

    public static int lucide_ic_hand_metal = 2131166077;

    public static int lucide_ic_hand_platter = 2131166078;

    public static int lucide_ic_handbag = 2131166079;

    public static int lucide_ic_handshake = 2131166080;

    public static int lucide_ic_hard_drive = 2131166081;

    public static int lucide_ic_hard_drive_download = 2131166082;

    public static int lucide_ic_hard_drive_upload = 2131166083;

    public static int lucide_ic_hard_hat = 2131166084;

    public static int lucide_ic_hash = 2131166085;

    public static int lucide_ic_hat_glasses = 2131166086;

    public static int lucide_ic_haze = 2131166087;

    public static int lucide_ic_hd = 2131166088;

    public static int lucide_ic_hdmi_port = 2131166089;

    public static int lucide_ic_heading = 2131166090;

    public static int lucide_ic_heading_1 = 2131166091;

    public static int lucide_ic_heading_2 = 2131166092;

    public static int lucide_ic_heading_3 = 2131166093;

    public static int lucide_ic_heading_4 = 2131166094;

    public static int lucide_ic_heading_5 = 2131166095;

    public static int lucide_ic_heading_6 = 2131166096;

    public static int lucide_ic_headphone_off = 2131166097;

    public static int lucide_ic_headphones = 2131166098;

    public static int lucide_ic_headset = 2131166099;

    public static int lucide_ic_heart = 2131166100;

    public static int lucide_ic_heart_crack = 2131166101;

    public static int lucide_ic_heart_handshake = 2131166102;

    public static int lucide_ic_heart_minus = 2131166103;

    public static int lucide_ic_heart_off = 2131166104;

    public static int lucide_ic_heart_plus = 2131166105;

    public static int lucide_ic_heart_pulse = 2131166106;

    public static int lucide_ic_heater = 2131166107;

    public static int lucide_ic_helicopter = 2131166108;

    public static int lucide_ic_hexagon = 2131166109;

    public static int lucide_ic_highlighter = 2131166110;

    public static int lucide_ic_history = 2131166111;

    public static int lucide_ic_hop = 2131166112;

    public static int lucide_ic_hop_off = 2131166113;

    public static int lucide_ic_hospital = 2131166114;

    public static int lucide_ic_hotel = 2131166115;

    public static int lucide_ic_hourglass = 2131166116;

    public static int lucide_ic_house = 2131166117;

    public static int lucide_ic_house_heart = 2131166118;

    public static int lucide_ic_house_plug = 2131166119;

    public static int lucide_ic_house_plus = 2131166120;

    public static int lucide_ic_house_wifi = 2131166121;

    public static int lucide_ic_ice_cream_bowl = 2131166122;

    public static int lucide_ic_ice_cream_cone = 2131166123;

    public static int lucide_ic_id_card = 2131166124;

    public static int lucide_ic_id_card_lanyard = 2131166125;

    public static int lucide_ic_image = 2131166126;

    public static int lucide_ic_image_down = 2131166127;

    public static int lucide_ic_image_minus = 2131166128;

    public static int lucide_ic_image_off = 2131166129;

    public static int lucide_ic_image_play = 2131166130;

    public static int lucide_ic_image_plus = 2131166131;

    public static int lucide_ic_image_up = 2131166132;

    public static int lucide_ic_image_upscale = 2131166133;

    public static int lucide_ic_images = 2131166134;

    public static int lucide_ic_import = 2131166135;

    public static int lucide_ic_inbox = 2131166136;

    public static int lucide_ic_indian_rupee = 2131166137;

    public static int lucide_ic_infinity = 2131166138;

    public static int lucide_ic_info = 2131166139;

    public static int lucide_ic_inspection_panel = 2131166140;

    public static int lucide_ic_instagram = 2131166141;

    public static int lucide_ic_italic = 2131166142;

    public static int lucide_ic_iteration_ccw = 2131166143;

    public static int lucide_ic_iteration_cw = 2131166144;

    public static int lucide_ic_japanese_yen = 2131166145;

    public static int lucide_ic_joystick = 2131166146;

    public static int lucide_ic_kanban = 2131166147;

    public static int lucide_ic_kayak = 2131166148;

    public static int lucide_ic_key = 2131166149;

    public static int lucide_ic_key_round = 2131166150;

    public static int lucide_ic_key_square = 2131166151;

    public static int lucide_ic_keyboard = 2131166152;

    public static int lucide_ic_keyboard_music = 2131166153;

    public static int lucide_ic_keyboard_off = 2131166154;

    public static int lucide_ic_lamp = 2131166155;

    public static int lucide_ic_lamp_ceiling = 2131166156;

    public static int lucide_ic_lamp_desk = 2131166157;

    public static int lucide_ic_lamp_floor = 2131166158;

    public static int lucide_ic_lamp_wall_down = 2131166159;

    public static int lucide_ic_lamp_wall_up = 2131166160;

    public static int lucide_ic_land_plot = 2131166161;

    public static int lucide_ic_landmark = 2131166162;

    public static int lucide_ic_languages = 2131166163;

    public static int lucide_ic_laptop = 2131166164;

    public static int lucide_ic_laptop_minimal = 2131166165;

    public static int lucide_ic_laptop_minimal_check = 2131166166;

    public static int lucide_ic_lasso = 2131166167;

    public static int lucide_ic_lasso_select = 2131166168;

    public static int lucide_ic_laugh = 2131166169;

    public static int lucide_ic_layers = 2131166170;

    public static int lucide_ic_layers_2 = 2131166171;

    public static int lucide_ic_layers_plus = 2131166172;

    public static int lucide_ic_layout_dashboard = 2131166173;

    public static int lucide_ic_layout_grid = 2131166174;

    public static int lucide_ic_layout_list = 2131166175;

    public static int lucide_ic_layout_panel_left = 2131166176;

    public static int lucide_ic_layout_panel_top = 2131166177;

    public static int lucide_ic_layout_template = 2131166178;

    public static int lucide_ic_leaf = 2131166179;

    public static int lucide_ic_leafy_green = 2131166180;

    public static int lucide_ic_lectern = 2131166181;

    public static int lucide_ic_library = 2131166182;

    public static int lucide_ic_library_big = 2131166183;

    public static int lucide_ic_life_buoy = 2131166184;

    public static int lucide_ic_ligature = 2131166185;

    public static int lucide_ic_lightbulb = 2131166186;

    public static int lucide_ic_lightbulb_off = 2131166187;

    public static int lucide_ic_line_squiggle = 2131166188;

    public static int lucide_ic_link = 2131166189;

    public static int lucide_ic_link_2 = 2131166190;

    public static int lucide_ic_link_2_off = 2131166191;

    public static int lucide_ic_linkedin = 2131166192;

    public static int lucide_ic_list = 2131166193;

    public static int lucide_ic_list_check = 2131166194;

    public static int lucide_ic_list_checks = 2131166195;

    public static int lucide_ic_list_chevrons_down_up = 2131166196;

    public static int lucide_ic_list_chevrons_up_down = 2131166197;

    public static int lucide_ic_list_collapse = 2131166198;

    public static int lucide_ic_list_end = 2131166199;

    public static int lucide_ic_list_filter = 2131166200;

    public static int lucide_ic_list_filter_plus = 2131166201;

    public static int lucide_ic_list_indent_decrease = 2131166202;

    public static int lucide_ic_list_indent_increase = 2131166203;

    public static int lucide_ic_list_minus = 2131166204;

    public static int lucide_ic_list_music = 2131166205;

    public static int lucide_ic_list_ordered = 2131166206;

    public static int lucide_ic_list_plus = 2131166207;

    public static int lucide_ic_list_restart = 2131166208;

    public static int lucide_ic_list_start = 2131166209;

    public static int lucide_ic_list_todo = 2131166210;

    public static int lucide_ic_list_tree = 2131166211;

    public static int lucide_ic_list_video = 2131166212;

    public static int lucide_ic_list_x = 2131166213;

    public static int lucide_ic_loader = 2131166214;

    public static int lucide_ic_loader_circle = 2131166215;

    public static int lucide_ic_loader_pinwheel = 2131166216;

    public static int lucide_ic_locate = 2131166217;

    public static int lucide_ic_locate_fixed = 2131166218;

    public static int lucide_ic_locate_off = 2131166219;

    public static int lucide_ic_lock = 2131166220;

    public static int lucide_ic_lock_keyhole = 2131166221;

    public static int lucide_ic_lock_keyhole_open = 2131166222;

    public static int lucide_ic_lock_open = 2131166223;

    public static int lucide_ic_log_in = 2131166224;

    public static int lucide_ic_log_out = 2131166225;

    public static int lucide_ic_logs = 2131166226;

    public static int lucide_ic_lollipop = 2131166227;

    public static int lucide_ic_luggage = 2131166228;

    public static int lucide_ic_magnet = 2131166229;

    public static int lucide_ic_mail = 2131166230;

    public static int lucide_ic_mail_check = 2131166231;

    public static int lucide_ic_mail_minus = 2131166232;

    public static int lucide_ic_mail_open = 2131166233;

    public static int lucide_ic_mail_plus = 2131166234;

    public static int lucide_ic_mail_question_mark = 2131166235;

    public static int lucide_ic_mail_search = 2131166236;

    public static int lucide_ic_mail_warning = 2131166237;

    public static int lucide_ic_mail_x = 2131166238;

    public static int lucide_ic_mailbox = 2131166239;

    public static int lucide_ic_mails = 2131166240;

    public static int lucide_ic_map = 2131166241;

    public static int lucide_ic_map_minus = 2131166242;

    public static int lucide_ic_map_pin = 2131166243;

    public static int lucide_ic_map_pin_check = 2131166244;

    public static int lucide_ic_map_pin_check_inside = 2131166245;

    public static int lucide_ic_map_pin_house = 2131166246;

    public static int lucide_ic_map_pin_minus = 2131166247;

    public static int lucide_ic_map_pin_minus_inside = 2131166248;

    public static int lucide_ic_map_pin_off = 2131166249;

    public static int lucide_ic_map_pin_pen = 2131166250;

    public static int lucide_ic_map_pin_plus = 2131166251;

    public static int lucide_ic_map_pin_plus_inside = 2131166252;

    public static int lucide_ic_map_pin_x = 2131166253;

    public static int lucide_ic_map_pin_x_inside = 2131166254;

    public static int lucide_ic_map_pinned = 2131166255;

    public static int lucide_ic_map_plus = 2131166256;

    public static int lucide_ic_mars = 2131166257;

    public static int lucide_ic_mars_stroke = 2131166258;

    public static int lucide_ic_martini = 2131166259;

    public static int lucide_ic_maximize = 2131166260;

    public static int lucide_ic_maximize_2 = 2131166261;

    public static int lucide_ic_medal = 2131166262;

    public static int lucide_ic_megaphone = 2131166263;

    public static int lucide_ic_megaphone_off = 2131166264;

    public static int lucide_ic_meh = 2131166265;

    public static int lucide_ic_memory_stick = 2131166266;

    public static int lucide_ic_menu = 2131166267;

    public static int lucide_ic_merge = 2131166268;

    public static int lucide_ic_message_circle = 2131166269;

    public static int lucide_ic_message_circle_code = 2131166270;

    public static int lucide_ic_message_circle_dashed = 2131166271;

    public static int lucide_ic_message_circle_heart = 2131166272;

    public static int lucide_ic_message_circle_more = 2131166273;

    public static int lucide_ic_message_circle_off = 2131166274;

    public static int lucide_ic_message_circle_plus = 2131166275;

    public static int lucide_ic_message_circle_question_mark = 2131166276;

    public static int lucide_ic_message_circle_reply = 2131166277;

    public static int lucide_ic_message_circle_warning = 2131166278;

    public static int lucide_ic_message_circle_x = 2131166279;

    public static int lucide_ic_message_square = 2131166280;

    public static int lucide_ic_message_square_code = 2131166281;

    public static int lucide_ic_message_square_dashed = 2131166282;

    public static int lucide_ic_message_square_diff = 2131166283;

    public static int lucide_ic_message_square_dot = 2131166284;

    public static int lucide_ic_message_square_heart = 2131166285;

    public static int lucide_ic_message_square_lock = 2131166286;

    public static int lucide_ic_message_square_more = 2131166287;

    public static int lucide_ic_message_square_off = 2131166288;

    public static int lucide_ic_message_square_plus = 2131166289;

    public static int lucide_ic_message_square_quote = 2131166290;

    public static int lucide_ic_message_square_reply = 2131166291;

    public static int lucide_ic_message_square_share = 2131166292;

    public static int lucide_ic_message_square_text = 2131166293;

    public static int lucide_ic_message_square_warning = 2131166294;

    public static int lucide_ic_message_square_x = 2131166295;

    public static int lucide_ic_messages_square = 2131166296;

    public static int lucide_ic_mic = 2131166297;

    public static int lucide_ic_mic_off = 2131166298;

    public static int lucide_ic_mic_vocal = 2131166299;

    public static int lucide_ic_microchip = 2131166300;

    public static int lucide_ic_microscope = 2131166301;

    public static int lucide_ic_microwave = 2131166302;

    public static int lucide_ic_milestone = 2131166303;

    public static int lucide_ic_milk = 2131166304;

    public static int lucide_ic_milk_off = 2131166305;

    public static int lucide_ic_minimize = 2131166306;

    public static int lucide_ic_minimize_2 = 2131166307;

    public static int lucide_ic_minus = 2131166308;

    public static int lucide_ic_monitor = 2131166309;

    public static int lucide_ic_monitor_check = 2131166310;

    public static int lucide_ic_monitor_cloud = 2131166311;

    public static int lucide_ic_monitor_cog = 2131166312;

    public static int lucide_ic_monitor_dot = 2131166313;

    public static int lucide_ic_monitor_down = 2131166314;

    public static int lucide_ic_monitor_off = 2131166315;

    public static int lucide_ic_monitor_pause = 2131166316;

    public static int lucide_ic_monitor_play = 2131166317;

    public static int lucide_ic_monitor_smartphone = 2131166318;

    public static int lucide_ic_monitor_speaker = 2131166319;

    public static int lucide_ic_monitor_stop = 2131166320;

    public static int lucide_ic_monitor_up = 2131166321;

    public static int lucide_ic_monitor_x = 2131166322;

    public static int lucide_ic_moon = 2131166323;

    public static int lucide_ic_moon_star = 2131166324;

    public static int lucide_ic_motorbike = 2131166325;

    public static int lucide_ic_mountain = 2131166326;

    public static int lucide_ic_mountain_snow = 2131166327;

    public static int lucide_ic_mouse = 2131166328;

    public static int lucide_ic_mouse_off = 2131166329;

    public static int lucide_ic_mouse_pointer = 2131166330;

    public static int lucide_ic_mouse_pointer_2 = 2131166331;

    public static int lucide_ic_mouse_pointer_2_off = 2131166332;

    public static int lucide_ic_mouse_pointer_ban = 2131166333;

    public static int lucide_ic_mouse_pointer_click = 2131166334;

    public static int lucide_ic_move = 2131166335;

    public static int lucide_ic_move_3d = 2131166336;

    public static int lucide_ic_move_diagonal = 2131166337;

    public static int lucide_ic_move_diagonal_2 = 2131166338;

    public static int lucide_ic_move_down = 2131166339;

    public static int lucide_ic_move_down_left = 2131166340;

    public static int lucide_ic_move_down_right = 2131166341;

    public static int lucide_ic_move_horizontal = 2131166342;

    public static int lucide_ic_move_left = 2131166343;

    public static int lucide_ic_move_right = 2131166344;

    public static int lucide_ic_move_up = 2131166345;

    public static int lucide_ic_move_up_left = 2131166346;

    public static int lucide_ic_move_up_right = 2131166347;

    public static int lucide_ic_move_vertical = 2131166348;

    public static int lucide_ic_music = 2131166349;

    public static int lucide_ic_music_2 = 2131166350;

    public static int lucide_ic_music_3 = 2131166351;

    public static int lucide_ic_music_4 = 2131166352;

    public static int lucide_ic_navigation = 2131166353;

    public static int lucide_ic_navigation_2 = 2131166354;

    public static int lucide_ic_navigation_2_off = 2131166355;

    public static int lucide_ic_navigation_off = 2131166356;

    public static int lucide_ic_network = 2131166357;

    public static int lucide_ic_newspaper = 2131166358;

    public static int lucide_ic_nfc = 2131166359;

    public static int lucide_ic_non_binary = 2131166360;

    public static int lucide_ic_notebook = 2131166361;

    public static int lucide_ic_notebook_pen = 2131166362;

    public static int lucide_ic_notebook_tabs = 2131166363;

    public static int lucide_ic_notebook_text = 2131166364;

    public static int lucide_ic_notepad_text = 2131166365;

    public static int lucide_ic_notepad_text_dashed = 2131166366;

    public static int lucide_ic_nut = 2131166367;

    public static int lucide_ic_nut_off = 2131166368;

    public static int lucide_ic_octagon = 2131166369;

    public static int lucide_ic_octagon_alert = 2131166370;

    public static int lucide_ic_octagon_minus = 2131166371;

    public static int lucide_ic_octagon_pause = 2131166372;

    public static int lucide_ic_octagon_x = 2131166373;

    public static int lucide_ic_omega = 2131166374;

    public static int lucide_ic_option = 2131166375;

    public static int lucide_ic_orbit = 2131166376;

    public static int lucide_ic_origami = 2131166377;

    public static int lucide_ic_package = 2131166378;

    public static int lucide_ic_package_2 = 2131166379;

    public static int lucide_ic_package_check = 2131166380;

    public static int lucide_ic_package_minus = 2131166381;

    public static int lucide_ic_package_open = 2131166382;

    public static int lucide_ic_package_plus = 2131166383;

    public static int lucide_ic_package_search = 2131166384;

    public static int lucide_ic_package_x = 2131166385;

    public static int lucide_ic_paint_bucket = 2131166386;

    public static int lucide_ic_paint_roller = 2131166387;

    public static int lucide_ic_paintbrush = 2131166388;

    public static int lucide_ic_paintbrush_vertical = 2131166389;

    public static int lucide_ic_palette = 2131166390;

    public static int lucide_ic_panda = 2131166391;

    public static int lucide_ic_panel_bottom = 2131166392;

    public static int lucide_ic_panel_bottom_close = 2131166393;

    public static int lucide_ic_panel_bottom_dashed = 2131166394;

    public static int lucide_ic_panel_bottom_open = 2131166395;

    public static int lucide_ic_panel_left = 2131166396;

    public static int lucide_ic_panel_left_close = 2131166397;

    public static int lucide_ic_panel_left_dashed = 2131166398;

    public static int lucide_ic_panel_left_open = 2131166399;

    public static int lucide_ic_panel_left_right_dashed = 2131166400;

    public static int lucide_ic_panel_right = 2131166401;

    public static int lucide_ic_panel_right_close = 2131166402;

    public static int lucide_ic_panel_right_dashed = 2131166403;

    public static int lucide_ic_panel_right_open = 2131166404;

    public static int lucide_ic_panel_top = 2131166405;

    public static int lucide_ic_panel_top_bottom_dashed = 2131166406;

    public static int lucide_ic_panel_top_close = 2131166407;

    public static int lucide_ic_panel_top_dashed = 2131166408;

    public static int lucide_ic_panel_top_open = 2131166409;

    public static int lucide_ic_panels_left_bottom = 2131166410;

    public static int lucide_ic_panels_right_bottom = 2131166411;

    public static int lucide_ic_panels_top_left = 2131166412;

    public static int lucide_ic_paperclip = 2131166413;

    public static int lucide_ic_parentheses = 2131166414;

    public static int lucide_ic_parking_meter = 2131166415;

    public static int lucide_ic_party_popper = 2131166416;

    public static int lucide_ic_pause = 2131166417;

    public static int lucide_ic_paw_print = 2131166418;

    public static int lucide_ic_pc_case = 2131166419;

    public static int lucide_ic_pen = 2131166420;

    public static int lucide_ic_pen_line = 2131166421;

    public static int lucide_ic_pen_off = 2131166422;

    public static int lucide_ic_pen_tool = 2131166423;

    public static int lucide_ic_pencil = 2131166424;

    public static int lucide_ic_pencil_line = 2131166425;

    public static int lucide_ic_pencil_off = 2131166426;

    public static int lucide_ic_pencil_ruler = 2131166427;

    public static int lucide_ic_pentagon = 2131166428;

    public static int lucide_ic_percent = 2131166429;

    public static int lucide_ic_person_standing = 2131166430;

    public static int lucide_ic_philippine_peso = 2131166431;

    public static int lucide_ic_phone = 2131166432;

    public static int lucide_ic_phone_call = 2131166433;

    public static int lucide_ic_phone_forwarded = 2131166434;

    public static int lucide_ic_phone_incoming = 2131166435;

    public static int lucide_ic_phone_missed = 2131166436;

    public static int lucide_ic_phone_off = 2131166437;

    public static int lucide_ic_phone_outgoing = 2131166438;

    public static int lucide_ic_pi = 2131166439;

    public static int lucide_ic_piano = 2131166440;

    public static int lucide_ic_pickaxe = 2131166441;

    public static int lucide_ic_picture_in_picture = 2131166442;

    public static int lucide_ic_picture_in_picture_2 = 2131166443;

    public static int lucide_ic_piggy_bank = 2131166444;

    public static int lucide_ic_pilcrow = 2131166445;

    public static int lucide_ic_pilcrow_left = 2131166446;

    public static int lucide_ic_pilcrow_right = 2131166447;

    public static int lucide_ic_pill = 2131166448;

    public static int lucide_ic_pill_bottle = 2131166449;

    public static int lucide_ic_pin = 2131166450;

    public static int lucide_ic_pin_off = 2131166451;

    public static int lucide_ic_pipette = 2131166452;

    public static int lucide_ic_pizza = 2131166453;

    public static int lucide_ic_plane = 2131166454;

    public static int lucide_ic_plane_landing = 2131166455;

    public static int lucide_ic_plane_takeoff = 2131166456;

    public static int lucide_ic_play = 2131166457;

    public static int lucide_ic_plug = 2131166458;

    public static int lucide_ic_plug_2 = 2131166459;

    public static int lucide_ic_plug_zap = 2131166460;

    public static int lucide_ic_plus = 2131166461;

    public static int lucide_ic_pocket = 2131166462;

    public static int lucide_ic_pocket_knife = 2131166463;

    public static int lucide_ic_podcast = 2131166464;

    public static int lucide_ic_pointer = 2131166465;

    public static int lucide_ic_pointer_off = 2131166466;

    public static int lucide_ic_popcorn = 2131166467;

    public static int lucide_ic_popsicle = 2131166468;

    public static int lucide_ic_pound_sterling = 2131166469;

    public static int lucide_ic_power = 2131166470;

    public static int lucide_ic_power_off = 2131166471;

    public static int lucide_ic_presentation = 2131166472;

    public static int lucide_ic_printer = 2131166473;

    public static int lucide_ic_printer_check = 2131166474;

    public static int lucide_ic_projector = 2131166475;

    public static int lucide_ic_proportions = 2131166476;

    public static int lucide_ic_puzzle = 2131166477;

    public static int lucide_ic_pyramid = 2131166478;

    public static int lucide_ic_qr_code = 2131166479;

    public static int lucide_ic_quote = 2131166480;

    public static int lucide_ic_rabbit = 2131166481;

    public static int lucide_ic_radar = 2131166482;

    public static int lucide_ic_radiation = 2131166483;

    public static int lucide_ic_radical = 2131166484;

    public static int lucide_ic_radio = 2131166485;

    public static int lucide_ic_radio_receiver = 2131166486;

    public static int lucide_ic_radio_tower = 2131166487;

    public static int lucide_ic_radius = 2131166488;

    public static int lucide_ic_rail_symbol = 2131166489;

    public static int lucide_ic_rainbow = 2131166490;

    public static int lucide_ic_rat = 2131166491;

    public static int lucide_ic_ratio = 2131166492;

    public static int lucide_ic_receipt = 2131166493;

    public static int lucide_ic_receipt_cent = 2131166494;

    public static int lucide_ic_receipt_euro = 2131166495;

    public static int lucide_ic_receipt_indian_rupee = 2131166496;

    public static int lucide_ic_receipt_japanese_yen = 2131166497;

    public static int lucide_ic_receipt_pound_sterling = 2131166498;

    public static int lucide_ic_receipt_russian_ruble = 2131166499;

    public static int lucide_ic_receipt_swiss_franc = 2131166500;

    public static int lucide_ic_receipt_text = 2131166501;

    public static int lucide_ic_receipt_turkish_lira = 2131166502;

    public static int lucide_ic_rectangle_circle = 2131166503;

    public static int lucide_ic_rectangle_ellipsis = 2131166504;

    public static int lucide_ic_rectangle_goggles = 2131166505;

    public static int lucide_ic_rectangle_horizontal = 2131166506;

    public static int lucide_ic_rectangle_vertical = 2131166507;

    public static int lucide_ic_recycle = 2131166508;

    public static int lucide_ic_redo = 2131166509;

    public static int lucide_ic_redo_2 = 2131166510;

    public static int lucide_ic_redo_dot = 2131166511;

    public static int lucide_ic_refresh_ccw = 2131166512;

    public static int lucide_ic_refresh_ccw_dot = 2131166513;

    public static int lucide_ic_refresh_cw = 2131166514;

    public static int lucide_ic_refresh_cw_off = 2131166515;

    public static int lucide_ic_refrigerator = 2131166516;

    public static int lucide_ic_regex = 2131166517;

    public static int lucide_ic_remove_formatting = 2131166518;

    public static int lucide_ic_repeat = 2131166519;

    public static int lucide_ic_repeat_1 = 2131166520;

    public static int lucide_ic_repeat_2 = 2131166521;

    public static int lucide_ic_replace = 2131166522;

    public static int lucide_ic_replace_all = 2131166523;

    public static int lucide_ic_reply = 2131166524;

    public static int lucide_ic_reply_all = 2131166525;

    public static int lucide_ic_rewind = 2131166526;

    public static int lucide_ic_ribbon = 2131166527;

    public static int lucide_ic_rocket = 2131166528;

    public static int lucide_ic_rocking_chair = 2131166529;

    public static int lucide_ic_roller_coaster = 2131166530;

    public static int lucide_ic_rose = 2131166531;

    public static int lucide_ic_rotate_3d = 2131166532;

    public static int lucide_ic_rotate_ccw = 2131166533;

    public static int lucide_ic_rotate_ccw_key = 2131166534;

    public static int lucide_ic_rotate_ccw_square = 2131166535;

    public static int lucide_ic_rotate_cw = 2131166536;

    public static int lucide_ic_rotate_cw_square = 2131166537;

    public static int lucide_ic_route = 2131166538;

    public static int lucide_ic_route_off = 2131166539;

    public static int lucide_ic_router = 2131166540;

    public static int lucide_ic_rows_2 = 2131166541;

    public static int lucide_ic_rows_3 = 2131166542;

    public static int lucide_ic_rows_4 = 2131166543;

    public static int lucide_ic_rss = 2131166544;

    public static int lucide_ic_ruler = 2131166545;

    public static int lucide_ic_ruler_dimension_line = 2131166546;

    public static int lucide_ic_russian_ruble = 2131166547;

    public static int lucide_ic_sailboat = 2131166548;

    public static int lucide_ic_salad = 2131166549;

    public static int lucide_ic_sandwich = 2131166550;

    public static int lucide_ic_satellite = 2131166551;

    public static int lucide_ic_satellite_dish = 2131166552;

    public static int lucide_ic_saudi_riyal = 2131166553;

    public static int lucide_ic_save = 2131166554;

    public static int lucide_ic_save_all = 2131166555;

    public static int lucide_ic_save_off = 2131166556;

    public static int lucide_ic_scale = 2131166557;

    public static int lucide_ic_scale_3d = 2131166558;

    public static int lucide_ic_scaling = 2131166559;

    public static int lucide_ic_scan = 2131166560;

    public static int lucide_ic_scan_barcode = 2131166561;

    public static int lucide_ic_scan_eye = 2131166562;

    public static int lucide_ic_scan_face = 2131166563;

    public static int lucide_ic_scan_heart = 2131166564;

    public static int lucide_ic_scan_line = 2131166565;

    public static int lucide_ic_scan_qr_code = 2131166566;

    public static int lucide_ic_scan_search = 2131166567;

    public static int lucide_ic_scan_text = 2131166568;

    public static int lucide_ic_school = 2131166569;

    public static int lucide_ic_scissors = 2131166570;

    public static int lucide_ic_scissors_line_dashed = 2131166571;

    public static int lucide_ic_scooter = 2131166572;

    public static int lucide_ic_screen_share = 2131166573;

    public static int lucide_ic_screen_share_off = 2131166574;

    public static int lucide_ic_scroll = 2131166575;

    public static int lucide_ic_scroll_text = 2131166576;

    public static int lucide_ic_search = 2131166577;

    public static int lucide_ic_search_alert = 2131166578;

    public static int lucide_ic_search_check = 2131166579;

    public static int lucide_ic_search_code = 2131166580;

    public static int lucide_ic_search_slash = 2131166581;

    public static int lucide_ic_search_x = 2131166582;

    public static int lucide_ic_section = 2131166583;

    public static int lucide_ic_send = 2131166584;

    public static int lucide_ic_send_horizontal = 2131166585;

    public static int lucide_ic_send_to_back = 2131166586;

    public static int lucide_ic_separator_horizontal = 2131166587;

    public static int lucide_ic_separator_vertical = 2131166588;

    public static int lucide_ic_server = 2131166589;

    public static int lucide_ic_server_cog = 2131166590;

    public static int lucide_ic_server_crash = 2131166591;

    public static int lucide_ic_server_off = 2131166592;

    public static int lucide_ic_settings = 2131166593;

    public static int lucide_ic_settings_2 = 2131166594;

    public static int lucide_ic_shapes = 2131166595;

    public static int lucide_ic_share = 2131166596;

    public static int lucide_ic_share_2 = 2131166597;

    public static int lucide_ic_sheet = 2131166598;

    public static int lucide_ic_shell = 2131166599;

    public static int lucide_ic_shield = 2131166600;

    public static int lucide_ic_shield_alert = 2131166601;

    public static int lucide_ic_shield_ban = 2131166602;

    public static int lucide_ic_shield_check = 2131166603;

    public static int lucide_ic_shield_ellipsis = 2131166604;

    public static int lucide_ic_shield_half = 2131166605;

    public static int lucide_ic_shield_minus = 2131166606;

    public static int lucide_ic_shield_off = 2131166607;

    public static int lucide_ic_shield_plus = 2131166608;

    public static int lucide_ic_shield_question_mark = 2131166609;

    public static int lucide_ic_shield_user = 2131166610;

    public static int lucide_ic_shield_x = 2131166611;

    public static int lucide_ic_ship = 2131166612;

    public static int lucide_ic_ship_wheel = 2131166613;

    public static int lucide_ic_shirt = 2131166614;

    public static int lucide_ic_shopping_bag = 2131166615;

    public static int lucide_ic_shopping_basket = 2131166616;

    public static int lucide_ic_shopping_cart = 2131166617;

    public static int lucide_ic_shovel = 2131166618;

    public static int lucide_ic_shower_head = 2131166619;

    public static int lucide_ic_shredder = 2131166620;

    public static int lucide_ic_shrimp = 2131166621;

    public static int lucide_ic_shrink = 2131166622;

    public static int lucide_ic_shrub = 2131166623;

    public static int lucide_ic_shuffle = 2131166624;

    public static int lucide_ic_sigma = 2131166625;

    public static int lucide_ic_signal = 2131166626;

    public static int lucide_ic_signal_high = 2131166627;

    public static int lucide_ic_signal_low = 2131166628;

    public static int lucide_ic_signal_medium = 2131166629;

    public static int lucide_ic_signal_zero = 2131166630;

    public static int lucide_ic_signature = 2131166631;

    public static int lucide_ic_signpost = 2131166632;

    public static int lucide_ic_signpost_big = 2131166633;

    public static int lucide_ic_siren = 2131166634;

    public static int lucide_ic_skip_back = 2131166635;

    public static int lucide_ic_skip_forward = 2131166636;

    public static int lucide_ic_skull = 2131166637;

    public static int lucide_ic_slack = 2131166638;

    public static int lucide_ic_slash = 2131166639;

    public static int lucide_ic_slice = 2131166640;

    public static int lucide_ic_sliders_horizontal = 2131166641;

    public static int lucide_ic_sliders_vertical = 2131166642;

    public static int lucide_ic_smartphone = 2131166643;

    public static int lucide_ic_smartphone_charging = 2131166644;

    public static int lucide_ic_smartphone_nfc = 2131166645;

    public static int lucide_ic_smile = 2131166646;

    public static int lucide_ic_smile_plus = 2131166647;

    public static int lucide_ic_snail = 2131166648;

    public static int lucide_ic_snowflake = 2131166649;

    public static int lucide_ic_soap_dispenser_droplet = 2131166650;

    public static int lucide_ic_sofa = 2131166651;

    public static int lucide_ic_solar_panel = 2131166652;

    public static int lucide_ic_soup = 2131166653;

    public static int lucide_ic_space = 2131166654;

    public static int lucide_ic_spade = 2131166655;

    public static int lucide_ic_sparkle = 2131166656;

    public static int lucide_ic_sparkles = 2131166657;

    public static int lucide_ic_speaker = 2131166658;

    public static int lucide_ic_speech = 2131166659;

    public static int lucide_ic_spell_check = 2131166660;

    public static int lucide_ic_spell_check_2 = 2131166661;

    public static int lucide_ic_spline = 2131166662;

    public static int lucide_ic_spline_pointer = 2131166663;

    public static int lucide_ic_split = 2131166664;

    public static int lucide_ic_spool = 2131166665;

    public static int lucide_ic_spotlight = 2131166666;

    public static int lucide_ic_spray_can = 2131166667;

    public static int lucide_ic_sprout = 2131166668;

    public static int lucide_ic_square = 2131166669;

    public static int lucide_ic_square_activity = 2131166670;

    public static int lucide_ic_square_arrow_down = 2131166671;

    public static int lucide_ic_square_arrow_down_left = 2131166672;

    public static int lucide_ic_square_arrow_down_right = 2131166673;

    public static int lucide_ic_square_arrow_left = 2131166674;

    public static int lucide_ic_square_arrow_out_down_left = 2131166675;

    public static int lucide_ic_square_arrow_out_down_right = 2131166676;

    public static int lucide_ic_square_arrow_out_up_left = 2131166677;

    public static int lucide_ic_square_arrow_out_up_right = 2131166678;

    public static int lucide_ic_square_arrow_right = 2131166679;

    public static int lucide_ic_square_arrow_up = 2131166680;

    public static int lucide_ic_square_arrow_up_left = 2131166681;

    public static int lucide_ic_square_arrow_up_right = 2131166682;

    public static int lucide_ic_square_asterisk = 2131166683;

    public static int lucide_ic_square_bottom_dashed_scissors = 2131166684;

    public static int lucide_ic_square_chart_gantt = 2131166685;

    public static int lucide_ic_square_check = 2131166686;

    public static int lucide_ic_square_check_big = 2131166687;

    public static int lucide_ic_square_chevron_down = 2131166688;

    public static int lucide_ic_square_chevron_left = 2131166689;

    public static int lucide_ic_square_chevron_right = 2131166690;

    public static int lucide_ic_square_chevron_up = 2131166691;

    public static int lucide_ic_square_code = 2131166692;

    public static int lucide_ic_square_dashed = 2131166693;

    public static int lucide_ic_square_dashed_bottom = 2131166694;

    public static int lucide_ic_square_dashed_bottom_code = 2131166695;

    public static int lucide_ic_square_dashed_kanban = 2131166696;

    public static int lucide_ic_square_dashed_mouse_pointer = 2131166697;

    public static int lucide_ic_square_dashed_top_solid = 2131166698;

    public static int lucide_ic_square_divide = 2131166699;

    public static int lucide_ic_square_dot = 2131166700;

    public static int lucide_ic_square_equal = 2131166701;

    public static int lucide_ic_square_function = 2131166702;

    public static int lucide_ic_square_kanban = 2131166703;

    public static int lucide_ic_square_library = 2131166704;

    public static int lucide_ic_square_m = 2131166705;

    public static int lucide_ic_square_menu = 2131166706;

    public static int lucide_ic_square_minus = 2131166707;

    public static int lucide_ic_square_mouse_pointer = 2131166708;

    public static int lucide_ic_square_parking = 2131166709;

    public static int lucide_ic_square_parking_off = 2131166710;

    public static int lucide_ic_square_pause = 2131166711;

    public static int lucide_ic_square_pen = 2131166712;

    public static int lucide_ic_square_percent = 2131166713;

    public static int lucide_ic_square_pi = 2131166714;

    public static int lucide_ic_square_pilcrow = 2131166715;

    public static int lucide_ic_square_play = 2131166716;

    public static int lucide_ic_square_plus = 2131166717;

    public static int lucide_ic_square_power = 2131166718;

    public static int lucide_ic_square_radical = 2131166719;

    public static int lucide_ic_square_round_corner = 2131166720;

    public static int lucide_ic_square_scissors = 2131166721;

    public static int lucide_ic_square_sigma = 2131166722;

    public static int lucide_ic_square_slash = 2131166723;

    public static int lucide_ic_square_split_horizontal = 2131166724;

    public static int lucide_ic_square_split_vertical = 2131166725;

    public static int lucide_ic_square_square = 2131166726;

    public static int lucide_ic_square_stack = 2131166727;

    public static int lucide_ic_square_star = 2131166728;

    public static int lucide_ic_square_stop = 2131166729;

    public static int lucide_ic_square_terminal = 2131166730;

    public static int lucide_ic_square_user = 2131166731;

    public static int lucide_ic_square_user_round = 2131166732;

    public static int lucide_ic_square_x = 2131166733;

    public static int lucide_ic_squares_exclude = 2131166734;

    public static int lucide_ic_squares_intersect = 2131166735;

    public static int lucide_ic_squares_subtract = 2131166736;

    public static int lucide_ic_squares_unite = 2131166737;

    public static int lucide_ic_squircle = 2131166738;

    public static int lucide_ic_squircle_dashed = 2131166739;

    public static int lucide_ic_squirrel = 2131166740;

    public static int lucide_ic_stamp = 2131166741;

    public static int lucide_ic_star = 2131166742;

    public static int lucide_ic_star_half = 2131166743;

    public static int lucide_ic_star_off = 2131166744;

    public static int lucide_ic_step_back = 2131166745;

    public static int lucide_ic_step_forward = 2131166746;

    public static int lucide_ic_stethoscope = 2131166747;

    public static int lucide_ic_sticker = 2131166748;

    public static int lucide_ic_sticky_note = 2131166749;

    public static int lucide_ic_stone = 2131166750;

    public static int lucide_ic_store = 2131166751;

    public static int lucide_ic_stretch_horizontal = 2131166752;

    public static int lucide_ic_stretch_vertical = 2131166753;

    public static int lucide_ic_strikethrough = 2131166754;

    public static int lucide_ic_subscript = 2131166755;

    public static int lucide_ic_sun = 2131166756;

    public static int lucide_ic_sun_dim = 2131166757;

    public static int lucide_ic_sun_medium = 2131166758;

    public static int lucide_ic_sun_moon = 2131166759;

    public static int lucide_ic_sun_snow = 2131166760;

    public static int lucide_ic_sunrise = 2131166761;

    public static int lucide_ic_sunset = 2131166762;

    public static int lucide_ic_superscript = 2131166763;

    public static int lucide_ic_swatch_book = 2131166764;

    public static int lucide_ic_swiss_franc = 2131166765;

    public static int lucide_ic_switch_camera = 2131166766;

    public static int lucide_ic_sword = 2131166767;

    public static int lucide_ic_swords = 2131166768;

    public static int lucide_ic_syringe = 2131166769;

    public static int lucide_ic_table = 2131166770;

    public static int lucide_ic_table_2 = 2131166771;

    public static int lucide_ic_table_cells_merge = 2131166772;

    public static int lucide_ic_table_cells_split = 2131166773;

    public static int lucide_ic_table_columns_split = 2131166774;

    public static int lucide_ic_table_of_contents = 2131166775;

    public static int lucide_ic_table_properties = 2131166776;

    public static int lucide_ic_table_rows_split = 2131166777;

    public static int lucide_ic_tablet = 2131166778;

    public static int lucide_ic_tablet_smartphone = 2131166779;

    public static int lucide_ic_tablets = 2131166780;

    public static int lucide_ic_tag = 2131166781;

    public static int lucide_ic_tags = 2131166782;

    public static int lucide_ic_tally_1 = 2131166783;

    public static int lucide_ic_tally_2 = 2131166784;

    public static int lucide_ic_tally_3 = 2131166785;

    public static int lucide_ic_tally_4 = 2131166786;

    public static int lucide_ic_tally_5 = 2131166787;

    public static int lucide_ic_tangent = 2131166788;

    public static int lucide_ic_target = 2131166789;

    public static int lucide_ic_telescope = 2131166790;

    public static int lucide_ic_tent = 2131166791;

    public static int lucide_ic_tent_tree = 2131166792;

    public static int lucide_ic_terminal = 2131166793;

    public static int lucide_ic_test_tube = 2131166794;

    public static int lucide_ic_test_tube_diagonal = 2131166795;

    public static int lucide_ic_test_tubes = 2131166796;

    public static int lucide_ic_text_align_center = 2131166797;

    public static int lucide_ic_text_align_end = 2131166798;

    public static int lucide_ic_text_align_justify = 2131166799;

    public static int lucide_ic_text_align_start = 2131166800;

    public static int lucide_ic_text_cursor = 2131166801;

    public static int lucide_ic_text_cursor_input = 2131166802;

    public static int lucide_ic_text_initial = 2131166803;

    public static int lucide_ic_text_quote = 2131166804;

    public static int lucide_ic_text_search = 2131166805;

    public static int lucide_ic_text_select = 2131166806;

    public static int lucide_ic_text_wrap = 2131166807;

    public static int lucide_ic_theater = 2131166808;

    public static int lucide_ic_thermometer = 2131166809;

    public static int lucide_ic_thermometer_snowflake = 2131166810;

    public static int lucide_ic_thermometer_sun = 2131166811;

    public static int lucide_ic_thumbs_down = 2131166812;

    public static int lucide_ic_thumbs_up = 2131166813;

    public static int lucide_ic_ticket = 2131166814;

    public static int lucide_ic_ticket_check = 2131166815;

    public static int lucide_ic_ticket_minus = 2131166816;

    public static int lucide_ic_ticket_percent = 2131166817;

    public static int lucide_ic_ticket_plus = 2131166818;

    public static int lucide_ic_ticket_slash = 2131166819;

    public static int lucide_ic_ticket_x = 2131166820;

    public static int lucide_ic_tickets = 2131166821;

    public static int lucide_ic_tickets_plane = 2131166822;

    public static int lucide_ic_timer = 2131166823;

    public static int lucide_ic_timer_off = 2131166824;

    public static int lucide_ic_timer_reset = 2131166825;

    public static int lucide_ic_toggle_left = 2131166826;

    public static int lucide_ic_toggle_right = 2131166827;

    public static int lucide_ic_toilet = 2131166828;

    public static int lucide_ic_tool_case = 2131166829;

    public static int lucide_ic_tornado = 2131166830;

    public static int lucide_ic_torus = 2131166831;

    public static int lucide_ic_touchpad = 2131166832;

    public static int lucide_ic_touchpad_off = 2131166833;

    public static int lucide_ic_tower_control = 2131166834;

    public static int lucide_ic_toy_brick = 2131166835;

    public static int lucide_ic_tractor = 2131166836;

    public static int lucide_ic_traffic_cone = 2131166837;

    public static int lucide_ic_train_front = 2131166838;

    public static int lucide_ic_train_front_tunnel = 2131166839;

    public static int lucide_ic_train_track = 2131166840;

    public static int lucide_ic_tram_front = 2131166841;

    public static int lucide_ic_transgender = 2131166842;

    public static int lucide_ic_trash = 2131166843;

    public static int lucide_ic_trash_2 = 2131166844;

    public static int lucide_ic_tree_deciduous = 2131166845;

    public static int lucide_ic_tree_palm = 2131166846;

    public static int lucide_ic_tree_pine = 2131166847;

    public static int lucide_ic_trees = 2131166848;

    public static int lucide_ic_trello = 2131166849;

    public static int lucide_ic_trending_down = 2131166850;

    public static int lucide_ic_trending_up = 2131166851;

    public static int lucide_ic_trending_up_down = 2131166852;

    public static int lucide_ic_triangle = 2131166853;

    public static int lucide_ic_triangle_alert = 2131166854;

    public static int lucide_ic_triangle_dashed = 2131166855;

    public static int lucide_ic_triangle_right = 2131166856;

    public static int lucide_ic_trophy = 2131166857;

    public static int lucide_ic_truck = 2131166858;

    public static int lucide_ic_truck_electric = 2131166859;

    public static int lucide_ic_turkish_lira = 2131166860;

    public static int lucide_ic_turntable = 2131166861;

    public static int lucide_ic_turtle = 2131166862;

    public static int lucide_ic_tv = 2131166863;

    public static int lucide_ic_tv_minimal = 2131166864;

    public static int lucide_ic_tv_minimal_play = 2131166865;

    public static int lucide_ic_twitch = 2131166866;

    public static int lucide_ic_twitter = 2131166867;

    public static int lucide_ic_type = 2131166868;

    public static int lucide_ic_type_outline = 2131166869;

    public static int lucide_ic_umbrella = 2131166870;

    public static int lucide_ic_umbrella_off = 2131166871;

    public static int lucide_ic_underline = 2131166872;

    public static int lucide_ic_undo = 2131166873;

    public static int lucide_ic_undo_2 = 2131166874;

    public static int lucide_ic_undo_dot = 2131166875;

    public static int lucide_ic_unfold_horizontal = 2131166876;

    public static int lucide_ic_unfold_vertical = 2131166877;

    public static int lucide_ic_ungroup = 2131166878;

    public static int lucide_ic_university = 2131166879;

    public static int lucide_ic_unlink = 2131166880;

    public static int lucide_ic_unlink_2 = 2131166881;

    public static int lucide_ic_unplug = 2131166882;

    public static int lucide_ic_upload = 2131166883;

    public static int lucide_ic_usb = 2131166884;

    public static int lucide_ic_user = 2131166885;

    public static int lucide_ic_user_check = 2131166886;

    public static int lucide_ic_user_cog = 2131166887;

    public static int lucide_ic_user_lock = 2131166888;

    public static int lucide_ic_user_minus = 2131166889;

    public static int lucide_ic_user_pen = 2131166890;

    public static int lucide_ic_user_plus = 2131166891;

    public static int lucide_ic_user_round = 2131166892;

    public static int lucide_ic_user_round_check = 2131166893;

    public static int lucide_ic_user_round_cog = 2131166894;

    public static int lucide_ic_user_round_minus = 2131166895;

    public static int lucide_ic_user_round_pen = 2131166896;

    public static int lucide_ic_user_round_plus = 2131166897;

    public static int lucide_ic_user_round_search = 2131166898;

    public static int lucide_ic_user_round_x = 2131166899;

    public static int lucide_ic_user_search = 2131166900;

    public static int lucide_ic_user_star = 2131166901;

    public static int lucide_ic_user_x = 2131166902;

    public static int lucide_ic_users = 2131166903;

    public static int lucide_ic_users_round = 2131166904;

    public static int lucide_ic_utensils = 2131166905;

    public static int lucide_ic_utensils_crossed = 2131166906;

    public static int lucide_ic_utility_pole = 2131166907;

    public static int lucide_ic_van = 2131166908;

    public static int lucide_ic_variable = 2131166909;

    public static int lucide_ic_vault = 2131166910;

    public static int lucide_ic_vector_square = 2131166911;

    public static int lucide_ic_vegan = 2131166912;

    public static int lucide_ic_venetian_mask = 2131166913;

    public static int lucide_ic_venus = 2131166914;

    public static int lucide_ic_venus_and_mars = 2131166915;

    public static int lucide_ic_vibrate = 2131166916;

    public static int lucide_ic_vibrate_off = 2131166917;

    public static int lucide_ic_video = 2131166918;

    public static int lucide_ic_video_off = 2131166919;

    public static int lucide_ic_videotape = 2131166920;

    public static int lucide_ic_view = 2131166921;

    public static int lucide_ic_voicemail = 2131166922;

    public static int lucide_ic_volleyball = 2131166923;

    public static int lucide_ic_volume = 2131166924;

    public static int lucide_ic_volume_1 = 2131166925;

    public static int lucide_ic_volume_2 = 2131166926;

    public static int lucide_ic_volume_off = 2131166927;

    public static int lucide_ic_volume_x = 2131166928;

    public static int lucide_ic_vote = 2131166929;

    public static int lucide_ic_wallet = 2131166930;

    public static int lucide_ic_wallet_cards = 2131166931;

    public static int lucide_ic_wallet_minimal = 2131166932;

    public static int lucide_ic_wallpaper = 2131166933;

    public static int lucide_ic_wand = 2131166934;

    public static int lucide_ic_wand_sparkles = 2131166935;

    public static int lucide_ic_warehouse = 2131166936;

    public static int lucide_ic_washing_machine = 2131166937;

    public static int lucide_ic_watch = 2131166938;

    public static int lucide_ic_waves = 2131166939;

    public static int lucide_ic_waves_arrow_down = 2131166940;

    public static int lucide_ic_waves_arrow_up = 2131166941;

    public static int lucide_ic_waves_ladder = 2131166942;

    public static int lucide_ic_waypoints = 2131166943;

    public static int lucide_ic_webcam = 2131166944;

    public static int lucide_ic_webhook = 2131166945;

    public static int lucide_ic_webhook_off = 2131166946;

    public static int lucide_ic_weight = 2131166947;

    public static int lucide_ic_weight_tilde = 2131166948;

    public static int lucide_ic_wheat = 2131166949;

    public static int lucide_ic_wheat_off = 2131166950;

    public static int lucide_ic_whole_word = 2131166951;

    public static int lucide_ic_wifi = 2131166952;

    public static int lucide_ic_wifi_cog = 2131166953;

    public static int lucide_ic_wifi_high = 2131166954;

    public static int lucide_ic_wifi_low = 2131166955;

    public static int lucide_ic_wifi_off = 2131166956;

    public static int lucide_ic_wifi_pen = 2131166957;

    public static int lucide_ic_wifi_sync = 2131166958;

    public static int lucide_ic_wifi_zero = 2131166959;

    public static int lucide_ic_wind = 2131166960;

    public static int lucide_ic_wind_arrow_down = 2131166961;

    public static int lucide_ic_wine = 2131166962;

    public static int lucide_ic_wine_off = 2131166963;

    public static int lucide_ic_workflow = 2131166964;

    public static int lucide_ic_worm = 2131166965;

    public static int lucide_ic_wrench = 2131166966;

    public static int lucide_ic_x = 2131166967;

    public static int lucide_ic_youtube = 2131166968;

    public static int lucide_ic_zap = 2131166969;

    public static int lucide_ic_zap_off = 2131166970;

    public static int lucide_ic_zoom_in = 2131166971;

    public static int lucide_ic_zoom_out = 2131166972;
  }
}
