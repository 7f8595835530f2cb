/*
 * Holds one palette of named colors, each as a packed Compose Color long, set once through a
 * single constructor and never changed afterwards. The equals, hashCode and toString methods each
 * spell out every field by hand. Two palettes with the same colors therefore compare equal, hash
 * alike and print the same text. All three methods walk the colors in the constructor's parameter
 * order, not the order the fields are declared in. Adding, removing or renaming a color means
 * changing the field list, the constructor, equals, hashCode and toString together, or the methods
 * will disagree.
 */
package com.syvevex.games.android.ui.util;

import androidx.compose.runtime.Anchor$$ExternalSyntheticOutline0;
import androidx.compose.ui.graphics.Color;

/**
 * The class is final and its fields are public and final, so a palette cannot be subclassed or
 * changed after construction, and readers take colors straight from the fields without getters.
 */
public final class Colors {

  /**
   * Each field keeps a Compose Color in its packed long form rather than as a Color object, which
   * is why equals and toString pass the raw longs to Color's static helpers.
   */
  public final long black;
  public final long buttonBlue;
  public final long buttonBlueDisable;
  public final long brandCrossfitBlack;
  public final long cfBlue1;
  public final long cfBlue2;
  public final long cfBlue3;
  public final long cfBlue4;
  public final long primaryCrossFitBlack;
  public final long primaryPurple;
  public final long darkGrey;
  public final long divider1;
  public final long grey1;
  public final long grey2;
  public final long grey3;
  public final long grey4;
  public final long grey5;
  public final long grey6;
  public final long grey10;
  public final long grey100;
  public final long grey11;
  public final long grey13;
  public final long grey200;
  public final long grey300;
  public final long grey500;
  public final long grey7;
  public final long grey8;
  public final long grey9;
  /**
   * The seven numbered level colors and levelNone are separate fields with no array behind them,
   * so code that picks a color from a level number has to map the number to a field itself.
   */
  public final long level1;
  public final long level2;
  public final long level3;
  public final long level4;
  public final long level5;
  public final long level6;
  public final long level7;
  public final long levelNone;
  public final long liveGreen;
  public final long liveRed;
  public final long neutral300;
  public final long neutralGrey600;
  public final long offBlack;
  public final long offWhite;
  public final long red;
  public final long secondaryGamesGreen;
  /**
   * The transparent color is stored like any other; nothing here checks its alpha, so its value is
   * whatever the caller passes.
   */
  public final long transparent;
  public final long white;

  /**
   * Takes 46 longs in a different order from the field declarations, starting white, black, grey1
   * and ending neutral300. Every parameter has the same type, so the compiler cannot catch two
   * swapped arguments: putting a grey value in the black slot still builds a palette without
   * error. No argument is checked or adjusted, and each one is stored exactly as given.
   */
  public Colors(
      long white,
      long black,
      long grey1,
      long grey2,
      long grey3,
      long grey4,
      long grey5,
      long grey6,
      long grey7,
      long grey8,
      long grey9,
      long grey10,
      long cfBlue1,
      long cfBlue2,
      long cfBlue3,
      long cfBlue4,
      long transparent,
      long buttonBlue,
      long buttonBlueDisable,
      long red,
      long offBlack,
      long level1,
      long level2,
      long level3,
      long level4,
      long level5,
      long level6,
      long level7,
      long brandCrossfitBlack,
      long primaryCrossFitBlack,
      long primaryPurple,
      long levelNone,
      long divider1,
      long liveRed,
      long darkGrey,
      long grey11,
      long liveGreen,
      long grey100,
      long grey200,
      long secondaryGamesGreen,
      long grey13,
      long neutralGrey600,
      long offWhite,
      long grey300,
      long grey500,
      long neutral300) {
    // The assignments follow the parameter order. Because every field is final, each must be
    // assigned exactly once here or the class will not compile.
    this.white = white;
    this.black = black;
    this.grey1 = grey1;
    this.grey2 = grey2;
    this.grey3 = grey3;
    this.grey4 = grey4;
    this.grey5 = grey5;
    this.grey6 = grey6;
    this.grey7 = grey7;
    this.grey8 = grey8;
    this.grey9 = grey9;
    this.grey10 = grey10;
    this.cfBlue1 = cfBlue1;
    this.cfBlue2 = cfBlue2;
    this.cfBlue3 = cfBlue3;
    this.cfBlue4 = cfBlue4;
    this.transparent = transparent;
    this.buttonBlue = buttonBlue;
    this.buttonBlueDisable = buttonBlueDisable;
    this.red = red;
    this.offBlack = offBlack;
    this.level1 = level1;
    this.level2 = level2;
    this.level3 = level3;
    this.level4 = level4;
    this.level5 = level5;
    this.level6 = level6;
    this.level7 = level7;
    this.brandCrossfitBlack = brandCrossfitBlack;
    this.primaryCrossFitBlack = primaryCrossFitBlack;
    this.primaryPurple = primaryPurple;
    this.levelNone = levelNone;
    this.divider1 = divider1;
    this.liveRed = liveRed;
    this.darkGrey = darkGrey;
    this.grey11 = grey11;
    this.liveGreen = liveGreen;
    this.grey100 = grey100;
    this.grey200 = grey200;
    this.secondaryGamesGreen = secondaryGamesGreen;
    this.grey13 = grey13;
    this.neutralGrey600 = neutralGrey600;
    this.offWhite = offWhite;
    this.grey300 = grey300;
    this.grey500 = grey500;
    this.neutral300 = neutral300;
  }

  /**
   * Value equality across all 46 colors. Reference equality alone would treat two palettes built
   * from the same values as different.
   */
  @Override
  public final boolean equals(Object other) {
    // Identity shortcut: an instance equals itself without comparing any colors.
    if (this == other) {
      return true;
    }
    // Rejects null and every other type, because instanceof is false for null. The class is final,
    // so no subclass can reach the cast below.
    if (!(other instanceof Colors)) {
      return false;
    }
    Colors colors = (Colors) other;
    // Compares the colors pair by pair in constructor order and stops at the first mismatch. A
    // palette that differs only in white fails on the first test, while one that differs only in
    // neutral300 runs all 46 checks. Each check compares the packed longs. That matches the
    // Long.hashCode values hashCode is built from, so equal palettes always hash alike.
    return Color.equals_impl0(this.white, colors.white)
        && Color.equals_impl0(this.black, colors.black)
        && Color.equals_impl0(this.grey1, colors.grey1)
        && Color.equals_impl0(this.grey2, colors.grey2)
        && Color.equals_impl0(this.grey3, colors.grey3)
        && Color.equals_impl0(this.grey4, colors.grey4)
        && Color.equals_impl0(this.grey5, colors.grey5)
        && Color.equals_impl0(this.grey6, colors.grey6)
        && Color.equals_impl0(this.grey7, colors.grey7)
        && Color.equals_impl0(this.grey8, colors.grey8)
        && Color.equals_impl0(this.grey9, colors.grey9)
        && Color.equals_impl0(this.grey10, colors.grey10)
        && Color.equals_impl0(this.cfBlue1, colors.cfBlue1)
        && Color.equals_impl0(this.cfBlue2, colors.cfBlue2)
        && Color.equals_impl0(this.cfBlue3, colors.cfBlue3)
        && Color.equals_impl0(this.cfBlue4, colors.cfBlue4)
        && Color.equals_impl0(this.transparent, colors.transparent)
        && Color.equals_impl0(this.buttonBlue, colors.buttonBlue)
        && Color.equals_impl0(this.buttonBlueDisable, colors.buttonBlueDisable)
        && Color.equals_impl0(this.red, colors.red)
        && Color.equals_impl0(this.offBlack, colors.offBlack)
        && Color.equals_impl0(this.level1, colors.level1)
        && Color.equals_impl0(this.level2, colors.level2)
        && Color.equals_impl0(this.level3, colors.level3)
        && Color.equals_impl0(this.level4, colors.level4)
        && Color.equals_impl0(this.level5, colors.level5)
        && Color.equals_impl0(this.level6, colors.level6)
        && Color.equals_impl0(this.level7, colors.level7)
        && Color.equals_impl0(this.brandCrossfitBlack, colors.brandCrossfitBlack)
        && Color.equals_impl0(this.primaryCrossFitBlack, colors.primaryCrossFitBlack)
        && Color.equals_impl0(this.primaryPurple, colors.primaryPurple)
        && Color.equals_impl0(this.levelNone, colors.levelNone)
        && Color.equals_impl0(this.divider1, colors.divider1)
        && Color.equals_impl0(this.liveRed, colors.liveRed)
        && Color.equals_impl0(this.darkGrey, colors.darkGrey)
        && Color.equals_impl0(this.grey11, colors.grey11)
        && Color.equals_impl0(this.liveGreen, colors.liveGreen)
        && Color.equals_impl0(this.grey100, colors.grey100)
        && Color.equals_impl0(this.grey200, colors.grey200)
        && Color.equals_impl0(this.secondaryGamesGreen, colors.secondaryGamesGreen)
        && Color.equals_impl0(this.grey13, colors.grey13)
        && Color.equals_impl0(this.neutralGrey600, colors.neutralGrey600)
        && Color.equals_impl0(this.offWhite, colors.offWhite)
        && Color.equals_impl0(this.grey300, colors.grey300)
        && Color.equals_impl0(this.grey500, colors.grey500)
        && Color.equals_impl0(this.neutral300, colors.neutral300);
  }

  /**
   * Seeds the hash from white, then folds in each later color in the same order equals uses.
   * Worked seed: Long.hashCode XORs the upper and lower 32-bit halves, so a packed value of
   * 0x0000000100000002 gives 1 ^ 2 = 3, and the seed becomes 3 * 31 = 93. Integer overflow during
   * the folding just wraps around, which a hash tolerates.
   */
  @Override
  public final int hashCode() {
    // Folds each color into the running hash with a multiplier of 31
    int result = Long.hashCode(this.white) * 31;
    // Every fold goes through the same helper with the same multiplier, so the line order fixes
    // the numbers produced. Reordering these lines changes hash values but keeps them consistent
    // with equals. Dropping a color would also keep that agreement, but palettes differing only in
    // that color would then hash alike.
    result = Anchor$$ExternalSyntheticOutline0.m(result, 31, this.black);
    result = Anchor$$ExternalSyntheticOutline0.m(result, 31, this.grey1);
    result = Anchor$$ExternalSyntheticOutline0.m(result, 31, this.grey2);
    result = Anchor$$ExternalSyntheticOutline0.m(result, 31, this.grey3);
    result = Anchor$$ExternalSyntheticOutline0.m(result, 31, this.grey4);
    result = Anchor$$ExternalSyntheticOutline0.m(result, 31, this.grey5);
    result = Anchor$$ExternalSyntheticOutline0.m(result, 31, this.grey6);
    result = Anchor$$ExternalSyntheticOutline0.m(result, 31, this.grey7);
    result = Anchor$$ExternalSyntheticOutline0.m(result, 31, this.grey8);
    result = Anchor$$ExternalSyntheticOutline0.m(result, 31, this.grey9);
    result = Anchor$$ExternalSyntheticOutline0.m(result, 31, this.grey10);
    result = Anchor$$ExternalSyntheticOutline0.m(result, 31, this.cfBlue1);
    result = Anchor$$ExternalSyntheticOutline0.m(result, 31, this.cfBlue2);
    result = Anchor$$ExternalSyntheticOutline0.m(result, 31, this.cfBlue3);
    result = Anchor$$ExternalSyntheticOutline0.m(result, 31, this.cfBlue4);
    result = Anchor$$ExternalSyntheticOutline0.m(result, 31, this.transparent);
    result = Anchor$$ExternalSyntheticOutline0.m(result, 31, this.buttonBlue);
    result = Anchor$$ExternalSyntheticOutline0.m(result, 31, this.buttonBlueDisable);
    result = Anchor$$ExternalSyntheticOutline0.m(result, 31, this.red);
    result = Anchor$$ExternalSyntheticOutline0.m(result, 31, this.offBlack);
    result = Anchor$$ExternalSyntheticOutline0.m(result, 31, this.level1);
    result = Anchor$$ExternalSyntheticOutline0.m(result, 31, this.level2);
    result = Anchor$$ExternalSyntheticOutline0.m(result, 31, this.level3);
    result = Anchor$$ExternalSyntheticOutline0.m(result, 31, this.level4);
    result = Anchor$$ExternalSyntheticOutline0.m(result, 31, this.level5);
    result = Anchor$$ExternalSyntheticOutline0.m(result, 31, this.level6);
    result = Anchor$$ExternalSyntheticOutline0.m(result, 31, this.level7);
    result = Anchor$$ExternalSyntheticOutline0.m(result, 31, this.brandCrossfitBlack);
    result = Anchor$$ExternalSyntheticOutline0.m(result, 31, this.primaryCrossFitBlack);
    result = Anchor$$ExternalSyntheticOutline0.m(result, 31, this.primaryPurple);
    result = Anchor$$ExternalSyntheticOutline0.m(result, 31, this.levelNone);
    result = Anchor$$ExternalSyntheticOutline0.m(result, 31, this.divider1);
    result = Anchor$$ExternalSyntheticOutline0.m(result, 31, this.liveRed);
    result = Anchor$$ExternalSyntheticOutline0.m(result, 31, this.darkGrey);
    result = Anchor$$ExternalSyntheticOutline0.m(result, 31, this.grey11);
    result = Anchor$$ExternalSyntheticOutline0.m(result, 31, this.liveGreen);
    result = Anchor$$ExternalSyntheticOutline0.m(result, 31, this.grey100);
    result = Anchor$$ExternalSyntheticOutline0.m(result, 31, this.grey200);
    result = Anchor$$ExternalSyntheticOutline0.m(result, 31, this.secondaryGamesGreen);
    result = Anchor$$ExternalSyntheticOutline0.m(result, 31, this.grey13);
    result = Anchor$$ExternalSyntheticOutline0.m(result, 31, this.neutralGrey600);
    result = Anchor$$ExternalSyntheticOutline0.m(result, 31, this.offWhite);
    result = Anchor$$ExternalSyntheticOutline0.m(result, 31, this.grey300);
    result = Anchor$$ExternalSyntheticOutline0.m(result, 31, this.grey500);
    // neutral300 is added directly to the folded result instead of going through the helper, and
    // the sum is the returned hash.
    return Long.hashCode(this.neutral300) + result;
  }

  /**
   * Builds a text form that lists each color by field name in constructor order, with each value
   * shown in Color's own string form. The output reads as Colors(white=..., black=..., ...,
   * neutral300=...). Each call makes one StringBuilder and over ninety appends, so it suits
   * logging and debugging.
   */
  @Override
  public final String toString() {
    // The builder's seed text already holds the opening parenthesis and the first label. Each
    // later color then brings its own leading comma and space, so no trailing separator needs
    // trimming.
    StringBuilder sb = new StringBuilder("Colors(white=");
    // Color.toString_impl takes the raw packed long directly, which matches how the fields are
    // stored.
    sb.append(Color.toString_impl(this.white));
    sb.append(", black=");
    sb.append(Color.toString_impl(this.black));
    sb.append(", grey1=");
    sb.append(Color.toString_impl(this.grey1));
    sb.append(", grey2=");
    sb.append(Color.toString_impl(this.grey2));
    sb.append(", grey3=");
    sb.append(Color.toString_impl(this.grey3));
    sb.append(", grey4=");
    sb.append(Color.toString_impl(this.grey4));
    sb.append(", grey5=");
    sb.append(Color.toString_impl(this.grey5));
    sb.append(", grey6=");
    sb.append(Color.toString_impl(this.grey6));
    sb.append(", grey7=");
    sb.append(Color.toString_impl(this.grey7));
    sb.append(", grey8=");
    sb.append(Color.toString_impl(this.grey8));
    sb.append(", grey9=");
    sb.append(Color.toString_impl(this.grey9));
    sb.append(", grey10=");
    sb.append(Color.toString_impl(this.grey10));
    sb.append(", cfBlue1=");
    sb.append(Color.toString_impl(this.cfBlue1));
    sb.append(", cfBlue2=");
    sb.append(Color.toString_impl(this.cfBlue2));
    sb.append(", cfBlue3=");
    sb.append(Color.toString_impl(this.cfBlue3));
    sb.append(", cfBlue4=");
    sb.append(Color.toString_impl(this.cfBlue4));
    // The label strings are written out by hand, so renaming a field does not change its printed
    // name unless the matching label is edited too.
    sb.append(", transparent=");
    sb.append(Color.toString_impl(this.transparent));
    sb.append(", buttonBlue=");
    sb.append(Color.toString_impl(this.buttonBlue));
    sb.append(", buttonBlueDisable=");
    sb.append(Color.toString_impl(this.buttonBlueDisable));
    sb.append(", red=");
    sb.append(Color.toString_impl(this.red));
    sb.append(", offBlack=");
    sb.append(Color.toString_impl(this.offBlack));
    sb.append(", level1=");
    sb.append(Color.toString_impl(this.level1));
    sb.append(", level2=");
    sb.append(Color.toString_impl(this.level2));
    sb.append(", level3=");
    sb.append(Color.toString_impl(this.level3));
    sb.append(", level4=");
    sb.append(Color.toString_impl(this.level4));
    sb.append(", level5=");
    sb.append(Color.toString_impl(this.level5));
    sb.append(", level6=");
    sb.append(Color.toString_impl(this.level6));
    sb.append(", level7=");
    sb.append(Color.toString_impl(this.level7));
    sb.append(", brandCrossfitBlack=");
    sb.append(Color.toString_impl(this.brandCrossfitBlack));
    sb.append(", primaryCrossFitBlack=");
    sb.append(Color.toString_impl(this.primaryCrossFitBlack));
    sb.append(", primaryPurple=");
    sb.append(Color.toString_impl(this.primaryPurple));
    sb.append(", levelNone=");
    sb.append(Color.toString_impl(this.levelNone));
    sb.append(", divider1=");
    sb.append(Color.toString_impl(this.divider1));
    sb.append(", liveRed=");
    sb.append(Color.toString_impl(this.liveRed));
    sb.append(", darkGrey=");
    sb.append(Color.toString_impl(this.darkGrey));
    sb.append(", grey11=");
    sb.append(Color.toString_impl(this.grey11));
    sb.append(", liveGreen=");
    sb.append(Color.toString_impl(this.liveGreen));
    sb.append(", grey100=");
    sb.append(Color.toString_impl(this.grey100));
    sb.append(", grey200=");
    sb.append(Color.toString_impl(this.grey200));
    sb.append(", secondaryGamesGreen=");
    sb.append(Color.toString_impl(this.secondaryGamesGreen));
    sb.append(", grey13=");
    sb.append(Color.toString_impl(this.grey13));
    sb.append(", neutralGrey600=");
    sb.append(Color.toString_impl(this.neutralGrey600));
    sb.append(", offWhite=");
    sb.append(Color.toString_impl(this.offWhite));
    sb.append(", grey300=");
    sb.append(Color.toString_impl(this.grey300));
    sb.append(", grey500=");
    sb.append(Color.toString_impl(this.grey500));
    sb.append(", neutral300=");
    sb.append(Color.toString_impl(this.neutral300));
    // Closes the parenthesis opened in the builder's seed text.
    sb.append(')');
    return sb.toString();
  }
}
