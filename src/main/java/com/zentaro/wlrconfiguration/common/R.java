package com.zentaro.wlrconfiguration.common;

public final class R {
    private R() {}

    public static final class array {
        public static final int Branded_Devices=0x7f010000;

        private array() {}
    }

    public static final class color {
        public static final int branding_color_layout_background=0x7f020000;
        public static final int branding_color_navigation=0x7f020001;
        public static final int branding_color_navigation_title=0x7f020002;
        public static final int branding_color_progress=0x7f020003;
        public static final int branding_color_progress_background=0x7f020004;
        public static final int branding_color_step_done=0x7f020005;
        public static final int branding_color_step_off=0x7f020006;
        public static final int branding_color_step_on=0x7f020007;
        public static final int branding_color_success=0x7f020008;
        public static final int branding_color_text=0x7f020009;
        public static final int branding_color_textfield_background=0x7f02000a;

        private color() {}
    }

    public static final class dimen {
        public static final int padding_row=0x7f030000;
        public static final int rb_paddingLeft=0x7f030001;

        private dimen() {}
    }

    public static final class drawable {
        public static final int button_selector=0x7f040000;
        public static final int checkedradiobutton=0x7f040001;
        public static final int ic_launcher=0x7f040002;
        public static final int lanrino_wlr_310=0x7f040003;
        public static final int lanrino_wlr_310_aus=0x7f040004;
        public static final int lanrino_wlr_510=0x7f040005;
        public static final int lanrino_wlr_520=0x7f040006;
        public static final int lanrino_wlr_750_ac=0x7f040007;
        public static final int lanrino_wlr_753_ac=0x7f040008;
        public static final int lanrino_wlr_755_ac=0x7f040009;
        public static final int lanrino_wlr_760_ac=0x7f04000a;
        public static final int progresscircle=0x7f04000b;
        public static final int radio_button_customed=0x7f04000c;
        public static final int symbol_check=0x7f04000d;
        public static final int unchekedradiobutton=0x7f04000e;
        public static final int wifi_arrow=0x7f04000f;
        public static final int wizard_done_lanrino_wlr_310=0x7f040010;
        public static final int wizard_done_lanrino_wlr_310_aus=0x7f040011;
        public static final int wizard_done_lanrino_wlr_510=0x7f040012;
        public static final int wizard_done_lanrino_wlr_520=0x7f040013;
        public static final int wizard_done_lanrino_wlr_750_ac=0x7f040014;
        public static final int wizard_done_lanrino_wlr_753_ac=0x7f040015;
        public static final int wizard_done_lanrino_wlr_755_ac=0x7f040016;
        public static final int wizard_done_lanrino_wlr_760_ac=0x7f040017;
        public static final int wizard_router=0x7f040018;
        public static final int wizard_step_done=0x7f040019;
        public static final int wizard_step_one_on=0x7f04001a;
        public static final int wizard_step_three_off=0x7f04001b;
        public static final int wizard_step_three_on=0x7f04001c;
        public static final int wizard_step_transparent=0x7f04001d;
        public static final int wizard_step_two_off=0x7f04001e;
        public static final int wizard_step_two_on=0x7f04001f;

        private drawable() {}
    }

    public static final class id {
        public static final int TextView02=0x7f050000;
        public static final int buttonRecord=0x7f050001;
        public static final int buttonWifiSettings=0x7f050002;
        public static final int circularProgressBar=0x7f050003;
        public static final int contentView=0x7f050004;
        public static final int deviceChooserRBGroup=0x7f050005;
        public static final int header=0x7f050006;
        public static final int headerRow1=0x7f050007;
        public static final int headerRow2=0x7f050008;
        public static final int imageDeviceChooser_1=0x7f050009;
        public static final int imageWizardHeaderStepOne=0x7f05000a;
        public static final int imageWizardHeaderStepThree=0x7f05000b;
        public static final int imageWizardHeaderStepTwo=0x7f05000c;
        public static final int imageWizardMiddle=0x7f05000d;
        public static final int labelMainItem=0x7f05000e;
        public static final int labelSubItem=0x7f05000f;
        public static final int layoutProgress=0x7f050010;
        public static final int listWifis=0x7f050011;
        public static final int literalDeviceChooser=0x7f050012;
        public static final int literalWifiKey=0x7f050013;
        public static final int literalWifiNetwork=0x7f050014;
        public static final int literalWizardHeaderStepOne=0x7f050015;
        public static final int literalWizardHeaderStepThree=0x7f050016;
        public static final int literalWizardHeaderStepTwo=0x7f050017;
        public static final int literalWizardOneProgress_1=0x7f050018;
        public static final int literalWizardOneProgress_2=0x7f050019;
        public static final int literalWizardOne_1=0x7f05001a;
        public static final int literalWizardOne_2=0x7f05001b;
        public static final int literalWizardThree_1=0x7f05001c;
        public static final int literalWizardThree_2=0x7f05001d;
        public static final int literalWizardTwoInfo1=0x7f05001e;
        public static final int literalWizardTwoProgress_1=0x7f05001f;
        public static final int literalWizardTwoProgress_2=0x7f050020;
        public static final int mainView=0x7f050021;
        public static final int mnuDeviceChooserNext=0x7f050022;
        public static final int mnuNext=0x7f050023;
        public static final int textWifiKey=0x7f050024;
        public static final int textWifiNetwork=0x7f050025;

        private id() {}
    }

    public static final class layout {
        public static final int activity_device_chooser=0x7f060000;
        public static final int activity_wizard_one=0x7f060001;
        public static final int activity_wizard_one_progress=0x7f060002;
        public static final int activity_wizard_three=0x7f060003;
        public static final int activity_wizard_two=0x7f060004;
        public static final int activity_wizard_two_progress=0x7f060005;
        public static final int list_wifi=0x7f060006;
        public static final int template_radiobutton=0x7f060007;

        private layout() {}
    }

    public static final class menu {
        public static final int activity_device_chooser=0x7f070000;
        public static final int activity_next=0x7f070001;

        private menu() {}
    }

    public static final class string {
        public static final int Branded_Device_Low=0x7f080000;
        public static final int Branded_Device_Up=0x7f080001;
        public static final int Branded_Title=0x7f080002;
        public static final int Commen_Ok=0x7f080003;
        public static final int Error=0x7f080004;
        public static final int Error_NoDevice=0x7f080005;
        public static final int Error_NotConnected=0x7f080006;
        public static final int Error_TimeOut=0x7f080007;
        public static final int Menu_Next=0x7f080008;
        public static final int Startup_Title=0x7f080009;
        public static final int VariantSelection_HeaderInfo=0x7f08000a;
        public static final int VariantSelection_Next=0x7f08000b;
        public static final int VariantSelection_Title=0x7f08000c;
        public static final int WizardAny_StepOne=0x7f08000d;
        public static final int WizardAny_StepThree=0x7f08000e;
        public static final int WizardAny_StepTwo=0x7f08000f;
        public static final int WizardOneProgress_InfoLine=0x7f080010;
        public static final int WizardOneProgress_InfoText=0x7f080011;
        public static final int WizardOne_ButtonWifiSettings=0x7f080012;
        public static final int WizardOne_InfoLine=0x7f080013;
        public static final int WizardOne_InfoText=0x7f080014;
        public static final int WizardOne_Title=0x7f080015;
        public static final int WizardThree_InfoLine=0x7f080016;
        public static final int WizardThree_InfoText=0x7f080017;
        public static final int WizardThree_Title=0x7f080018;
        public static final int WizardTwoProgress_InfoLine=0x7f080019;
        public static final int WizardTwoProgress_InfoText=0x7f08001a;
        public static final int WizardTwo_InfoText=0x7f08001b;
        public static final int WizardTwo_Title=0x7f08001c;
        public static final int WizardTwo_WifiKey=0x7f08001d;
        public static final int WizardTwo_WifiNetwork=0x7f08001e;

        private string() {}
    }

    public static final class style {
        public static final int ActionBar=0x7f090000;
        public static final int AppBaseTheme=0x7f090001;
        public static final int ContentStyle=0x7f090002;
        public static final int FooterInfoTextStyle=0x7f090003;
        public static final int FooterStyle=0x7f090004;
        public static final int RadioButtonStyle=0x7f090005;
        public static final int SectionWizardHeaderStepDone=0x7f090006;
        public static final int SectionWizardHeaderStepOFFStyle=0x7f090007;
        public static final int SectionWizardHeaderStepONStyle=0x7f090008;
        public static final int StandardAppTheme=0x7f090009;
        public static final int StandardBaseTheme=0x7f09000a;
        public static final int TextFieldStyle=0x7f09000b;
        public static final int TitleColor=0x7f09000c;

        private style() {}
    }

}
