/*
 * Maps drawable resource names to the int IDs that Android drawable lookups accept, such as
 * Resources.getDrawable or View.setBackgroundResource. It holds only public static final int
 * fields and a private constructor, with no state and no call order. Fields sit in string order of
 * their names, and their IDs rise in that order.
 */
package com.fennodor.wanyouwifi;

/**
 * Final, with static constants only. Each ID is inlined into callers at compile time, so callers
 * must be rebuilt whenever these values change.
 */
public final class R$drawable {
  /**
   * 0x7f070079 has second byte 0x07, whereas the dimension IDs carry 0x06, and its entry index is
   * 0x79, which is 121. Both kinds are plain int, so passing this to a dimension lookup compiles
   * but fails at run time.
   */
  public static final int baseline_add_24 = 0x7f070079;

  public static final int baseline_content_copy_24 = 0x7f07007a;

  public static final int baseline_visibility_24 = 0x7f07007b;

  public static final int baseline_visibility_off_24 = 0x7f07007c;

  /**
   * The index jumps from 0x7c to 0xd0 (124 to 208), so IDs cannot be derived from their
   * neighbours.
   */
  public static final int bg_c24_white = 0x7f0700d0;

  public static final int bg_corner_24_all_white_80 = 0x7f0700d1;

  public static final int btn_select_radius_10 = 0x7f0700dc;

  public static final int divider_dialog_common = 0x7f0700e4;

  public static final int seek_bar_progress = 0x7f07021c;

  public static final int selector_agree = 0x7f07021d;

  public static final int selector_dialog_btn_bg = 0x7f07021e;

  public static final int selector_discover = 0x7f07021f;

  public static final int selector_home = 0x7f070220;

  public static final int selector_left_state = 0x7f070221;

  public static final int selector_mine = 0x7f070222;

  public static final int selector_right_state = 0x7f070223;

  public static final int selector_shape_10_ffffff_0d53ff = 0x7f070224;

  public static final int selector_visibility = 0x7f070225;

  public static final int shape_circle_0d53ff = 0x7f070226;

  public static final int shape_circle_999999 = 0x7f070227;

  public static final int shape_line = 0x7f070228;

  public static final int shape_radius_10 = 0x7f070229;

  public static final int shape_radius_10_0d53ff = 0x7f07022a;

  public static final int shape_radius_10_40_fefefe = 0x7f07022b;

  public static final int shape_radius_10_478bff_47c2ff = 0x7f07022c;

  public static final int shape_radius_10_50_fefefe = 0x7f07022d;

  public static final int shape_radius_10_fefefe = 0x7f07022e;

  public static final int shape_radius_10_ffffff = 0x7f07022f;

  public static final int shape_radius_10_solid_50fafafa = 0x7f070230;

  public static final int shape_radius_10_solid_e6f7ff = 0x7f070231;

  public static final int shape_radius_10_solid_f5f9ff = 0x7f070232;

  public static final int shape_radius_10_solid_f6ffed = 0x7f070233;

  public static final int shape_radius_10_solid_fff7e6 = 0x7f070234;

  public static final int shape_radius_10_stroke_222222 = 0x7f070235;

  public static final int shape_radius_10_translate_0071ee_6dc6fa = 0x7f070236;

  public static final int shape_radius_13 = 0x7f070237;

  public static final int shape_radius_16 = 0x7f070238;

  public static final int shape_radius_16_6e5bff = 0x7f070239;

  public static final int shape_radius_16_eeeffc = 0x7f07023a;

  public static final int shape_radius_16_solid_4d83ff = 0x7f07023b;

  public static final int shape_radius_16_stroke_2 = 0x7f07023c;

  public static final int shape_radius_16_stroke_292b41 = 0x7f07023d;

  public static final int shape_radius_1_fafafa = 0x7f07023e;

  public static final int shape_radius_20 = 0x7f07023f;

  public static final int shape_radius_20_0d53ff = 0x7f070240;

  public static final int shape_radius_20_478bff_47c2ff = 0x7f070241;

  public static final int shape_radius_20_solid_f8f8f8 = 0x7f070242;

  public static final int shape_radius_20_stoke_1 = 0x7f070243;

  public static final int shape_radius_20_stoke_1_solid_white = 0x7f070244;

  public static final int shape_radius_20_stoke_6 = 0x7f070245;

  public static final int shape_radius_22_30_black = 0x7f070246;

  public static final int shape_radius_24 = 0x7f070247;

  public static final int shape_radius_28 = 0x7f070248;

  public static final int shape_radius_28_translate_6ad4ff_4db5ff = 0x7f070249;

  public static final int shape_radius_4 = 0x7f07024a;

  public static final int shape_radius_4_solid_0d53ff = 0x7f07024b;

  public static final int shape_radius_4_solid_f5f5f5 = 0x7f07024c;

  public static final int shape_radius_4_solid_ff5a60 = 0x7f07024d;

  public static final int shape_radius_4_stoke_2 = 0x7f07024e;

  public static final int shape_radius_6 = 0x7f07024f;

  /**
   * shape_radius_64 (0x250) and shape_radius_66 (0x251) fall between shape_radius_6 (0x24f) and
   * shape_radius_6_c_fefefe (0x252). Digits sort before the underscore, so the order follows
   * characters, not radius numbers.
   */
  public static final int shape_radius_64 = 0x7f070250;

  public static final int shape_radius_66 = 0x7f070251;

  public static final int shape_radius_6_c_fefefe = 0x7f070252;

  public static final int shape_radius_6_solid_cccccc = 0x7f070253;

  public static final int shape_radius_6_solid_ffffff = 0x7f070254;

  public static final int shape_radius_6_stroke_4d83ff = 0x7f070255;

  public static final int shape_radius_8 = 0x7f070256;

  public static final int shape_radius_8_solid_0d53ff = 0x7f070257;

  public static final int shape_radius_8_solid_d6e4ff = 0x7f070258;

  public static final int shape_radius_top_20 = 0x7f070259;

  public static final int shape_top_radius_10 = 0x7f07025a;

  public static final int shape_top_radius_20_solid_f8f8f8 = 0x7f07025b;

  public static final int shape_top_radius_4 = 0x7f07025c;

  public static final int shape_translate = 0x7f07025d;

  public static final int switch_thumb = 0x7f07025e;

  public static final int switch_thumb_sign = 0x7f07025f;

  public static final int switch_track = 0x7f070260;

  public static final int switch_track_sign = 0x7f070261;

  /**
   * Entry 0x2f7 (759) is well past switch_track_sign at 0x261 (609). It is the largest ID here and
   * the last by name.
   */
  public static final int version_progress_bar = 0x7f0702f7;

  /**
   * Private, so the class cannot be instantiated; only its static fields are read.
   */
  private R$drawable() {}
}
