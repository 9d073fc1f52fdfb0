/*
 * Holds int identifiers for animator and motion-spec resources as public static final fields of a
 * final class with no methods. Most fields have inline initializers, which makes them compile-time
 * constants that the Java compiler copies into each caller, so a changed value only reaches
 * callers once they are recompiled. The last four fields are instead filled in by the static block
 * and are read at run time. Every value is distinct, and values rise in declaration order.
 */
package app.resources;

public final class AnimatorResources {
    public static final int design_appbar_state_list_animator = 2130837504;

    public static final int design_fab_hide_motion_spec = 2130837505;

    public static final int design_fab_show_motion_spec = 2130837506;

    /**
     * The value jumps from 2130837506 on the previous field to 2130837513, leaving six numbers
     * that no field in this class holds.
     */
    public static final int linear_indeterminate_line1_head_interpolator = 2130837513;

    public static final int linear_indeterminate_line1_tail_interpolator = 2130837514;

    public static final int linear_indeterminate_line2_head_interpolator = 2130837515;

    public static final int linear_indeterminate_line2_tail_interpolator = 2130837516;

    public static final int m3_btn_elevated_btn_state_list_anim = 2130837517;

    public static final int m3_btn_state_list_anim = 2130837518;

    public static final int m3_card_elevated_state_list_anim = 2130837519;

    public static final int m3_card_state_list_anim = 2130837520;

    public static final int m3_chip_state_list_anim = 2130837521;

    public static final int m3_elevated_chip_state_list_anim = 2130837522;

    public static final int mtrl_btn_state_list_anim = 2130837523;

    public static final int mtrl_btn_unelevated_state_list_anim = 2130837524;

    public static final int mtrl_card_state_list_anim = 2130837525;

    public static final int mtrl_chip_state_list_anim = 2130837526;

    public static final int mtrl_extended_fab_change_size_collapse_motion_spec = 2130837527;

    public static final int mtrl_extended_fab_change_size_expand_motion_spec = 2130837528;

    public static final int mtrl_extended_fab_hide_motion_spec = 2130837529;

    public static final int mtrl_extended_fab_show_motion_spec = 2130837530;

    public static final int mtrl_extended_fab_state_list_animator = 2130837531;

    /**
     * Blank final with no initializer, like the next three fields, so Java requires the static
     * block below to assign each of them exactly once and rejects the class otherwise.
     */
    public static final int mtrl_fab_hide_motion_spec;

    public static final int mtrl_fab_show_motion_spec;

    public static final int mtrl_fab_transformation_sheet_collapse_spec;

    public static final int mtrl_fab_transformation_sheet_expand_spec;

    static {
        // Values set here are not compile-time constants, so unlike the inline fields above they
        // cannot serve as switch case labels, and reading them triggers class initialization.
        mtrl_fab_hide_motion_spec = 2130837532;
        mtrl_fab_show_motion_spec = 2130837533;
        mtrl_fab_transformation_sheet_collapse_spec = 2130837534;
        mtrl_fab_transformation_sheet_expand_spec = 2130837535;
    }
}
