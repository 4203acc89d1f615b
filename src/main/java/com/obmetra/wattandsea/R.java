package com.obmetra.wattandsea;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
  private R() {}

  public static final class anim {
    private anim() {}

    public static int slide_in_enter = 0x7f010030;
    public static int slide_in_pop_enter = 0x7f010031;
    public static int slide_out_exit = 0x7f010032;
    public static int slide_out_pop_exit = 0x7f010033;
  }

  public static final class array {
    private array() {}

    public static int converter_models = 0x7f030000;
    public static int hydrogenerator_models = 0x7f030001;
    public static int leg_lengths = 0x7f030002;
    public static int product_installers = 0x7f030003;
  }

  public static final class attr {
    private attr() {}

    public static int secondUnitTitle = 0x7f010497;
    public static int secondValue = 0x7f010498;
    public static int title = 0x7f0105b6;
    public static int type = 0x7f0105f7;
    public static int unitTitle = 0x7f0105f8;
    public static int value = 0x7f010600;
  }

  public static final class color {
    private color() {}

    public static int colorAccent = 0x7f06002f;
    public static int colorDanger = 0x7f060030;
    public static int colorDarkGrey = 0x7f060031;
    public static int colorGrey = 0x7f060032;
    public static int colorPrimary = 0x7f060033;
    public static int colorPrimaryDark = 0x7f060034;
    public static int colorSuccess = 0x7f060035;
    public static int ic_launcher_background = 0x7f060071;
  }

  public static final class dimen {
    private dimen() {}

    public static int fab_margin = 0x7f070092;
  }

  public static final class drawable {
    private drawable() {}

    public static int bg_bottom_sheet_dialog = 0x7f08007a;
    public static int bg_button = 0x7f08007b;
    public static int bg_converter_row = 0x7f08007c;
    public static int bg_dark_bottom_sheet_dialog = 0x7f08007d;
    public static int blade = 0x7f08007e;
    public static int button_blue = 0x7f080087;
    public static int button_red = 0x7f080088;
    public static int converter = 0x7f08009c;
    public static int converter_placeholder = 0x7f08009d;
    public static int hub = 0x7f0800a5;
    public static int ic_camera = 0x7f0800ae;
    public static int ic_cancel = 0x7f0800af;
    public static int ic_edit = 0x7f0800b2;
    public static int ic_error = 0x7f0800b3;
    public static int ic_file_excel = 0x7f0800b6;
    public static int ic_galery = 0x7f0800b7;
    public static int ic_headset = 0x7f0800b8;
    public static int ic_history = 0x7f0800b9;
    public static int ic_info = 0x7f0800ba;
    public static int ic_information = 0x7f0800bb;
    public static int ic_launcher_background = 0x7f0800bd;
    public static int ic_launcher_foreground = 0x7f0800be;
    public static int ic_logo = 0x7f0800bf;
    public static int ic_logo_sm = 0x7f0800c0;
    public static int ic_logo_w = 0x7f0800c1;
    public static int ic_refresh = 0x7f0800ca;
    public static int ic_send = 0x7f0800cc;
    public static int ic_settings = 0x7f0800cd;
    public static int ic_trash = 0x7f0800ce;
    public static int ic_user = 0x7f0800cf;
    public static int ic_warning = 0x7f0800d0;
    public static int ic_warning_sign = 0x7f0800d1;
    public static int logo = 0x7f0800d2;
    public static int logo_color = 0x7f0800d3;
    public static int splash_screen = 0x7f080159;
    public static int splash_screen_logo = 0x7f08015a;
  }

  public static final class font {
    private font() {}

    public static int roboto_light = 0x7f090000;
    public static int roboto_mono_light = 0x7f090001;
    public static int roboto_thin = 0x7f090002;
    public static int ubuntu = 0x7f090003;
    public static int vomzom = 0x7f090004;
  }

  public static final class id {
    private id() {}

    public static int aboutFragment = 0x7f0a000e;
    public static int aboutMenuItem = 0x7f0a000f;
    public static int aboutTextView = 0x7f0a0010;
    public static int action_mainFragment_to_settingsFragment = 0x7f0a0042;
    public static int action_settingsFragment_to_aboutFragment = 0x7f0a0048;
    public static int action_settingsFragment_to_historyFragment = 0x7f0a0049;
    public static int action_settingsFragment_to_profileFragment = 0x7f0a004a;
    public static int action_settingsFragment_to_savedConvertersFragment = 0x7f0a004b;
    public static int action_settingsFragment_to_supportFragment = 0x7f0a004c;
    public static int assistanceMenuItem = 0x7f0a0060;
    public static int backgroundSogMonitoringTextView = 0x7f0a006b;
    public static int batteriesTypeProfileInfoView = 0x7f0a006e;
    public static int battery12vCheckbox = 0x7f0a006f;
    public static int battery24vCheckbox = 0x7f0a0070;
    public static int battery48vCheckbox = 0x7f0a0071;
    public static int batteryLithiumCheckbox = 0x7f0a0072;
    public static int batteryPlombLeadCheckbox = 0x7f0a0073;
    public static int bladeImageView = 0x7f0a0078;
    public static int bluetoothStateTextView = 0x7f0a007a;
    public static int boatNameEditText = 0x7f0a007b;
    public static int boatNameTextView = 0x7f0a007c;
    public static int boatTypeProfileInfoView = 0x7f0a007d;
    public static int boatTypeRadioGroup = 0x7f0a007e;
    public static int buttonsLinearLayout = 0x7f0a0085;
    public static int cameraLinearLayout = 0x7f0a0088;
    public static int cancelTextView = 0x7f0a0089;
    public static int catamaranRadioButton = 0x7f0a008c;
    public static int cautionTextView = 0x7f0a008d;
    public static int contentConverter = 0x7f0a00a5;
    public static int contentConverterEditSettings = 0x7f0a00a6;
    public static int contentProfileEdit = 0x7f0a00a8;
    public static int converterModelProfileInfoView = 0x7f0a00ab;
    public static int converterModelSpinner = 0x7f0a00ac;
    public static int converterRecyclerView = 0x7f0a00ad;
    public static int converterSerialNumberEditText = 0x7f0a00ae;
    public static int converterSerialNumberProfileInfoView = 0x7f0a00af;
    public static int converterSettingsRecyclerView = 0x7f0a00b0;
    public static int convertersRecyclerView = 0x7f0a00b1;
    public static int currentConverterInfoView = 0x7f0a00b6;
    public static int deleteAllMenuItem = 0x7f0a00c1;
    public static int deleteLinearLayout = 0x7f0a00c2;
    public static int descriptionTextView = 0x7f0a00c5;
    public static int drawerLayout = 0x7f0a00dc;
    public static int editButton = 0x7f0a00e3;
    public static int editProfileMenuItem = 0x7f0a00e4;
    public static int emailEditText = 0x7f0a00e8;
    public static int enableGeolocationButton = 0x7f0a00ea;
    public static int errorsTextView = 0x7f0a00f0;
    public static int firstNameEditText = 0x7f0a00fa;
    public static int galeryLinearLayout = 0x7f0a0107;
    public static int gaugeLinearLayout = 0x7f0a0108;
    public static int graduationLine = 0x7f0a010c;
    public static int guideline = 0x7f0a0112;
    public static int headerLayout = 0x7f0a0114;
    public static int headerTextView = 0x7f0a0115;
    public static int historyFragment = 0x7f0a011a;
    public static int historyItemsRecyclerView = 0x7f0a011b;
    public static int historyMenuItem = 0x7f0a011c;
    public static int hubImageView = 0x7f0a0122;
    public static int hydrogeneratorModelProfileInfoView = 0x7f0a0123;
    public static int hydrogeneratorModelSpinner = 0x7f0a0124;
    public static int identityLinearLayout = 0x7f0a0129;
    public static int imageView9 = 0x7f0a012e;
    public static int infoImageView = 0x7f0a0134;
    public static int invoiceButton = 0x7f0a0136;
    public static int invoiceImageView = 0x7f0a0137;
    public static int lastNameEditText = 0x7f0a013e;
    public static int legLengthProfileInfoView = 0x7f0a0142;
    public static int legLengthSpinner = 0x7f0a0143;
    public static int lineImageView = 0x7f0a0148;
    public static int lineXGuideline = 0x7f0a0149;
    public static int lineYGuideline = 0x7f0a014a;
    public static int linearLayout = 0x7f0a014c;
    public static int mainFragment = 0x7f0a0153;
    public static int mainFragmentConstraintLayout = 0x7f0a0154;
    public static int menuGroup = 0x7f0a016f;
    public static int modeConverterInfoView = 0x7f0a0173;
    public static int monitoringAnimationView = 0x7f0a0174;
    public static int monohullRadioButton = 0x7f0a0175;
    public static int nameEditText = 0x7f0a0198;
    public static int nameProfileInfoView = 0x7f0a0199;
    public static int nameTextView = 0x7f0a019a;
    public static int navGraph = 0x7f0a019b;
    public static int navHostFragment = 0x7f0a019c;
    public static int noConverterImageView = 0x7f0a01ac;
    public static int noConvertersTextView = 0x7f0a01ad;
    public static int noHistoryItemsTextView = 0x7f0a01ae;
    public static int normal = 0x7f0a01b2;
    public static int okMenuItem = 0x7f0a01b8;
    public static int otherRadioButton = 0x7f0a01cd;
    public static int outputOneConverterInfoView = 0x7f0a01cf;
    public static int outputTwoConverterInfoView = 0x7f0a01d0;
    public static int phoneEditText = 0x7f0a01df;
    public static int phoneProfileInfoView = 0x7f0a01e0;
    public static int pitchConverterInfoView = 0x7f0a01e2;
    public static int powerConverterInfoView = 0x7f0a01e5;
    public static int pressureConverterInfoView = 0x7f0a01ea;
    public static int productInstallerProfileInfoView = 0x7f0a01eb;
    public static int productInstallerSpinner = 0x7f0a01ec;
    public static int profileFragment = 0x7f0a01ed;
    public static int profileMenuItem = 0x7f0a01ee;
    public static int progressBar = 0x7f0a01ef;
    public static int progressTextView = 0x7f0a01f0;
    public static int progressView = 0x7f0a01f1;
    public static int purchaseDateEditText = 0x7f0a01f5;
    public static int purchaseDateProfileInfoView = 0x7f0a01f6;
    public static int renameLinearLayout = 0x7f0a01fb;
    public static int resellerEditText = 0x7f0a01fd;
    public static int resellerProfileInfoView = 0x7f0a01fe;
    public static int resetButton = 0x7f0a01ff;
    public static int rotationConverterInfoView = 0x7f0a0208;
    public static int savedConvertersFragment = 0x7f0a020e;
    public static int savedNameTextView = 0x7f0a020f;
    public static int scrollView = 0x7f0a0216;
    public static int secondLinearLayout = 0x7f0a0222;
    public static int secondUnitTextView = 0x7f0a0223;
    public static int secondValueTextView = 0x7f0a0224;
    public static int sendLinearLayout = 0x7f0a022a;
    public static int serialNumberEditText = 0x7f0a022b;
    public static int serialNumberProfileInfoView = 0x7f0a022c;
    public static int settingsFragment = 0x7f0a022d;
    public static int settingsMenuItem = 0x7f0a022e;
    public static int small = 0x7f0a023b;
    public static int sogConverterInfoView = 0x7f0a0241;
    public static int statusTextView = 0x7f0a0257;
    public static int supportFragment = 0x7f0a025c;
    public static int tabLayout = 0x7f0a025f;
    public static int temperatureConverterInfoView = 0x7f0a0270;
    public static int titleTextView = 0x7f0a0284;
    public static int toolbar = 0x7f0a0287;
    public static int trimaranRadioButton = 0x7f0a0297;
    public static int unitTextView = 0x7f0a029a;
    public static int valueEditText = 0x7f0a029e;
    public static int valueTextView = 0x7f0a029f;
    public static int versionTextView = 0x7f0a02a0;
    public static int viewPager = 0x7f0a02a3;
    public static int voltageConverterInfoView = 0x7f0a02ad;
    public static int warningLinearLayout = 0x7f0a02ae;
    public static int webView = 0x7f0a02af;
  }

  public static final class layout {
    private layout() {}

    public static int activity_converter = 0x7f0d001c;
    public static int activity_converter_edit_settings = 0x7f0d001d;
    public static int activity_main = 0x7f0d001e;
    public static int activity_profile_edit = 0x7f0d001f;
    public static int bottom_sheet_dialog_geolocation_disclosure = 0x7f0d0020;
    public static int bottom_sheet_dialog_history = 0x7f0d0021;
    public static int bottom_sheet_dialog_photo = 0x7f0d0022;
    public static int bottom_sheet_dialog_saved_converter = 0x7f0d0023;
    public static int content_converter = 0x7f0d0024;
    public static int content_converter_edit_settings = 0x7f0d0025;
    public static int content_profile_edit = 0x7f0d0026;
    public static int converter_info_view = 0x7f0d0027;
    public static int converter_row = 0x7f0d0028;
    public static int converter_settings_row = 0x7f0d0029;
    public static int dialog_edit_converter_setting = 0x7f0d003a;
    public static int dialog_edit_saved_converter = 0x7f0d003b;
    public static int fragment_about = 0x7f0d003d;
    public static int fragment_converter = 0x7f0d003e;
    public static int fragment_history = 0x7f0d003f;
    public static int fragment_main = 0x7f0d0040;
    public static int fragment_main_connected = 0x7f0d0041;
    public static int fragment_profile = 0x7f0d0042;
    public static int fragment_pump = 0x7f0d0043;
    public static int fragment_saved_converters = 0x7f0d0044;
    public static int fragment_support = 0x7f0d0045;
    public static int history_item_row = 0x7f0d0046;
    public static int nav_header_main = 0x7f0d0083;
    public static int profile_info_view = 0x7f0d009a;
  }

  public static final class menu {
    private menu() {}

    public static int activity_main_drawer = 0x7f0f0000;
    public static int activity_profile_edit_options = 0x7f0f0001;
    public static int activity_settings_options = 0x7f0f0002;
    public static int fragment_history_options = 0x7f0f0003;
    public static int fragment_main_options = 0x7f0f0004;
    public static int fragment_profile_options = 0x7f0f0005;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 0x7f100000;
    public static int ic_launcher_foreground = 0x7f100001;
    public static int ic_launcher_round = 0x7f100002;
  }

  public static final class navigation {
    private navigation() {}

    public static int nav_graph = 0x7f110000;
  }

  public static final class raw {
    private raw() {}

    public static int bluetooth = 0x7f130000;
    public static int location = 0x7f130001;
    public static int tap_click = 0x7f130002;
    public static int warning = 0x7f130003;
  }

  public static final class string {
    private string() {}

    public static int LOG_MAIL = 0x7f140000;
    public static int about = 0x7f14001c;
    public static int about_text = 0x7f14001d;
    public static int about_version = 0x7f14001e;
    public static int alert_reset_msg = 0x7f14001f;
    public static int app = 0x7f140021;
    public static int app_name = 0x7f140022;
    public static int assistance_center = 0x7f140024;
    public static int auto = 0x7f140025;
    public static int background_sog_monitoring = 0x7f140026;
    public static int bar = 0x7f140027;
    public static int batteries_type = 0x7f140028;
    public static int battery_12v = 0x7f140029;
    public static int battery_24v = 0x7f14002a;
    public static int battery_48v = 0x7f14002b;
    public static int battery_lead = 0x7f14002c;
    public static int battery_lithium = 0x7f14002d;
    public static int ble_location_message = 0x7f14002e;
    public static int bluetooth_devices = 0x7f14002f;
    public static int bluetooth_devices_connected_summary = 0x7f140030;
    public static int bluetooth_devices_summary = 0x7f140031;
    public static int boat_name = 0x7f140032;
    public static int boat_type = 0x7f140033;
    public static int buying_date = 0x7f14003f;
    public static int camera = 0x7f140047;
    public static int cancel = 0x7f140048;
    public static int catamaran = 0x7f140049;
    public static int caution_inadequate_converter_settings = 0x7f14004a;
    public static int choose_your_invoice = 0x7f14004e;
    public static int click_to_connect = 0x7f140050;
    public static int connect_fail = 0x7f140063;
    public static int connection_info = 0x7f140064;
    public static int converter = 0x7f140065;
    public static int converter_model = 0x7f140066;
    public static int converter_serial_number = 0x7f140067;
    public static int converter_serial_number_hint = 0x7f140068;
    public static int converter_setting = 0x7f140069;
    public static int converter_settings = 0x7f14006a;
    public static int converters = 0x7f14006b;
    public static int current = 0x7f14006d;
    public static int current_unit = 0x7f14006e;
    public static int dark_mode = 0x7f14006f;
    public static int default_0_1 = 0x7f140070;
    public static int default_0_2 = 0x7f140071;
    public static int default_1_0 = 0x7f140072;
    public static int default_2_0 = 0x7f140073;
    public static int default_3_2_0 = 0x7f140074;
    public static int default_3_2_1 = 0x7f140075;
    public static int default_3_3_0 = 0x7f140076;
    public static int default_3_3_1 = 0x7f140077;
    public static int default_3_4 = 0x7f140078;
    public static int default_3_6 = 0x7f140079;
    public static int default_4_1 = 0x7f14007a;
    public static int default_5_0 = 0x7f14007b;
    public static int default_alarm_1 = 0x7f14007c;
    public static int default_alarm_2 = 0x7f14007d;
    public static int default_alarm_3 = 0x7f14007e;
    public static int default_value = 0x7f14007f;
    public static int delete = 0x7f140080;
    public static int delete_all = 0x7f140081;
    public static int delete_all_history = 0x7f140082;
    public static int delete_history_item = 0x7f140083;
    public static int description = 0x7f140084;
    public static int disconnect = 0x7f140085;
    public static int edit = 0x7f140086;
    public static int edit_settings = 0x7f140087;
    public static int editing_data = 0x7f140088;
    public static int email = 0x7f140089;
    public static int enable_geolocation = 0x7f14008a;
    public static int error = 0x7f14008b;
    public static int errors = 0x7f14008e;
    public static int first_name = 0x7f140093;
    public static int form_invalid = 0x7f140094;
    public static int galery = 0x7f140095;
    public static int general = 0x7f140096;
    public static int geolocation_disclosure = 0x7f140097;
    public static int gps_disabled = 0x7f140098;
    public static int gps_speed = 0x7f140099;
    public static int history = 0x7f14009b;
    public static int history_summary = 0x7f14009c;
    public static int hydrogenerator_model = 0x7f14009d;
    public static int inactive = 0x7f14009f;
    public static int info = 0x7f1400a0;
    public static int invoice = 0x7f1400a1;
    public static int last_name = 0x7f1400a3;
    public static int later = 0x7f1400a4;
    public static int leg_length = 0x7f1400a5;
    public static int location_permission_explanation = 0x7f1400a6;
    public static int manual = 0x7f1400ba;
    public static int max_speed = 0x7f1400d6;
    public static int min_speed = 0x7f1400d7;
    public static int mode = 0x7f1400d8;
    public static int monohull = 0x7f1400d9;
    public static int name = 0x7f140122;
    public static int new_user = 0x7f140127;
    public static int no_history = 0x7f140128;
    public static int no_parameters_to_modify = 0x7f140129;
    public static int no_saved_converters = 0x7f14012a;
    public static int not_connected = 0x7f14012b;
    public static int ok = 0x7f14012d;
    public static int other = 0x7f14012e;
    public static int output_one = 0x7f14012f;
    public static int output_one_second_unit = 0x7f140130;
    public static int output_one_unit = 0x7f140131;
    public static int output_two = 0x7f140132;
    public static int output_two_second_unit = 0x7f140133;
    public static int output_two_unit = 0x7f140134;
    public static int phone = 0x7f14013a;
    public static int pitch = 0x7f14013b;
    public static int power = 0x7f14013c;
    public static int power_unit = 0x7f14013d;
    public static int pressure = 0x7f14013f;
    public static int pressure_unit = 0x7f140140;
    public static int processing = 0x7f140141;
    public static int product_installer = 0x7f140142;
    public static int profile = 0x7f140143;
    public static int profile_mandatory = 0x7f140144;
    public static int profile_mandatory_message = 0x7f140145;
    public static int profile_summary = 0x7f140146;
    public static int pump = 0x7f140147;
    public static int purchase_date = 0x7f140148;
    public static int reading_data = 0x7f140149;
    public static int release = 0x7f14014a;
    public static int rename = 0x7f14014b;
    public static int rename_converter = 0x7f14014c;
    public static int reseller = 0x7f14014d;
    public static int restart_msg = 0x7f14014e;
    public static int restore_factory_settings = 0x7f14014f;
    public static int rotation = 0x7f140150;
    public static int rotation_unit = 0x7f140151;
    public static int save_data = 0x7f140152;
    public static int saved_converters = 0x7f140153;
    public static int saved_converters_summary = 0x7f140154;
    public static int select_central = 0x7f140159;
    public static int send = 0x7f14015a;
    public static int serial_number = 0x7f14015b;
    public static int serial_number_hint = 0x7f14015c;
    public static int settings = 0x7f14015d;
    public static int sog = 0x7f140160;
    public static int sog_unit = 0x7f140161;
    public static int storage_permission_explanation = 0x7f140163;
    public static int support = 0x7f140165;
    public static int temperature = 0x7f140166;
    public static int temperature_unit = 0x7f140167;
    public static int trimaran = 0x7f140168;
    public static int type_of_batteries_powered_by_converter = 0x7f140169;
    public static int unit = 0x7f14016a;
    public static int unknown = 0x7f14016b;
    public static int value = 0x7f14016e;
    public static int voltage = 0x7f14016f;
    public static int voltage_unit = 0x7f140170;
    public static int warning = 0x7f140171;
    public static int warnings = 0x7f140172;
    public static int write_new_settings = 0x7f140173;
    public static int yes = 0x7f140174;
  }

  public static final class style {
    private style() {}

    public static int AppTheme = 0x7f15000b;
    public static int AppTheme_NoActionBar = 0x7f15000c;
    public static int BottomSheetDialogTheme = 0x7f15012e;
    public static int BottomSheetStyle = 0x7f15012f;
    public static int ButtonBarButtonStyle = 0x7f150130;
    public static int ButtonStyle = 0x7f150131;
    public static int DarkTheme = 0x7f150135;
    public static int DarkTheme_AppBarOverlay = 0x7f150136;
    public static int DarkTheme_BottomSheetDialogTheme = 0x7f150137;
    public static int DarkTheme_BottomSheetStyle = 0x7f150138;
    public static int DarkTheme_NoActionBar = 0x7f150139;
    public static int DarkTheme_PopupOverlay = 0x7f15013a;
    public static int DrawerArrowStyle = 0x7f15013b;
    public static int EditTextStyle = 0x7f15013c;
    public static int NavigationView = 0x7f150162;
    public static int RadioButtonStyle = 0x7f150190;
    public static int SplashTheme = 0x7f15022b;
    public static int TextViewStyle = 0x7f1502c2;
  }

  public static final class styleable {
    private styleable() {}

    public static int[] ConverterInfoView = {
      0x7f010497, 0x7f010498, 0x7f0105b6, 0x7f0105f7,
      0x7f0105f8, 0x7f010600
    };
    public static int ConverterInfoView_secondUnitTitle = 0;
    public static int ConverterInfoView_secondValue = 1;
    public static int ConverterInfoView_title = 2;
    public static int ConverterInfoView_type = 3;
    public static int ConverterInfoView_unitTitle = 4;
    public static int ConverterInfoView_value = 5;
    public static int[] ProfileInfoView = {
      0x7f0105b6, 0x7f010600
    };
    public static int ProfileInfoView_title = 0;
    public static int ProfileInfoView_value = 1;
  }

  public static final class xml {
    private xml() {}

    public static int file_provider_paths = 0x7f170000;
    public static int settings_screen = 0x7f170006;
  }
}
