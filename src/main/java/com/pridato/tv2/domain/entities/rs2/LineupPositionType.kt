/*
 * Names the cells of a team lineup grid and maps each one to a column and a row on the pitch. A
 * constant's name encodes a line (goalkeeper, four defender lines, four midfield lines, two
 * offense lines) and a lateral slot. getFieldPositionY turns the line into a row: 1 for the
 * goalkeeper up to 7, and 0 for NOT_APPLICABLE. getFieldPositionX turns the slot into a column
 * from 1 (right) to 7 (left) by matching substrings of the name. The two functions are independent
 * of each other; both are extensions declared in the companion object, so callers outside the enum
 * must import them from it.
 */
package com.pridato.tv2.domain.entities.rs2

import java.util.Locale

enum class LineupPositionType {
    /** the typical goalkeeper position only 1 such type */
    GOALKEEPER,

    /**
     * Each line group has nine slots. RIGHT_1 and RIGHT_2 both get column 1, and LEFT_1 and LEFT_2
     * both get column 7, so those pairs differ only by name, not by X.
     */
    DEFENDER_DEFENSIVE_RIGHT_1,
    DEFENDER_DEFENSIVE_RIGHT_2,
    DEFENDER_DEFENSIVE_RIGHT_CENTER,
    DEFENDER_DEFENSIVE_CENTER_1,
    DEFENDER_DEFENSIVE_CENTER_2,
    DEFENDER_DEFENSIVE_CENTER_3,
    DEFENDER_DEFENSIVE_LEFT_CENTER,
    DEFENDER_DEFENSIVE_LEFT_1,
    DEFENDER_DEFENSIVE_LEFT_2,

    DEFENDER_1_RIGHT_1,
    DEFENDER_1_RIGHT_2,
    DEFENDER_1_RIGHT_CENTER,
    DEFENDER_1_CENTER_1,
    DEFENDER_1_CENTER_2,
    DEFENDER_1_CENTER_3,
    DEFENDER_1_LEFT_CENTER,
    DEFENDER_1_LEFT_1,
    DEFENDER_1_LEFT_2,

    DEFENDER_2_RIGHT_1,
    DEFENDER_2_RIGHT_2,
    DEFENDER_2_RIGHT_CENTER,
    DEFENDER_2_CENTER_1,
    DEFENDER_2_CENTER_2,
    DEFENDER_2_CENTER_3,
    DEFENDER_2_LEFT_CENTER,
    DEFENDER_2_LEFT_1,
    DEFENDER_2_LEFT_2,

    DEFENDER_OFFENSIVE_RIGHT_1,
    DEFENDER_OFFENSIVE_RIGHT_2,
    DEFENDER_OFFENSIVE_RIGHT_CENTER,
    DEFENDER_OFFENSIVE_CENTER_1,
    DEFENDER_OFFENSIVE_CENTER_2,
    DEFENDER_OFFENSIVE_CENTER_3,
    DEFENDER_OFFENSIVE_LEFT_CENTER,
    DEFENDER_OFFENSIVE_LEFT_1,
    DEFENDER_OFFENSIVE_LEFT_2,

    MIDFIELD_DEFENSIVE_RIGHT_1,
    MIDFIELD_DEFENSIVE_RIGHT_2,
    MIDFIELD_DEFENSIVE_RIGHT_CENTER,
    MIDFIELD_DEFENSIVE_CENTER_1,
    MIDFIELD_DEFENSIVE_CENTER_2,
    MIDFIELD_DEFENSIVE_CENTER_3,
    MIDFIELD_DEFENSIVE_LEFT_CENTER,
    MIDFIELD_DEFENSIVE_LEFT_1,
    MIDFIELD_DEFENSIVE_LEFT_2,

    MIDFIELD_1_RIGHT_1,
    MIDFIELD_1_RIGHT_2,
    MIDFIELD_1_RIGHT_CENTER,
    MIDFIELD_1_CENTER_1,
    MIDFIELD_1_CENTER_2,
    MIDFIELD_1_CENTER_3,
    MIDFIELD_1_LEFT_CENTER,
    MIDFIELD_1_LEFT_1,
    MIDFIELD_1_LEFT_2,

    MIDFIELD_2_RIGHT_1,
    MIDFIELD_2_RIGHT_2,
    MIDFIELD_2_RIGHT_CENTER,
    MIDFIELD_2_CENTER_1,
    MIDFIELD_2_CENTER_2,
    MIDFIELD_2_CENTER_3,
    MIDFIELD_2_LEFT_CENTER,
    MIDFIELD_2_LEFT_1,
    MIDFIELD_2_LEFT_2,

    MIDFIELD_OFFENSIVE_RIGHT_1,
    MIDFIELD_OFFENSIVE_RIGHT_2,
    MIDFIELD_OFFENSIVE_RIGHT_CENTER,
    MIDFIELD_OFFENSIVE_CENTER_1,
    MIDFIELD_OFFENSIVE_CENTER_2,
    MIDFIELD_OFFENSIVE_CENTER_3,
    MIDFIELD_OFFENSIVE_LEFT_CENTER,
    MIDFIELD_OFFENSIVE_LEFT_1,
    MIDFIELD_OFFENSIVE_LEFT_2,

    OFFENSE_1_RIGHT_1,
    OFFENSE_1_RIGHT_2,
    OFFENSE_1_RIGHT_CENTER,
    OFFENSE_1_CENTER_1,
    OFFENSE_1_CENTER_2,
    OFFENSE_1_CENTER_3,
    OFFENSE_1_LEFT_CENTER,
    OFFENSE_1_LEFT_1,
    OFFENSE_1_LEFT_2,

    OFFENSE_2_RIGHT_1,
    OFFENSE_2_RIGHT_2,
    OFFENSE_2_RIGHT_CENTER,
    OFFENSE_2_CENTER_1,
    OFFENSE_2_CENTER_2,
    OFFENSE_2_CENTER_3,
    OFFENSE_2_LEFT_CENTER,
    OFFENSE_2_LEFT_1,
    OFFENSE_2_LEFT_2,

    /**
     * Matches none of the tested substrings, so it gets the default column 4; its row is 0, below
     * the goalkeeper.
     */
    NOT_APPLICABLE,
    ;

    companion object {
        /**
         * Accepts a null receiver. typeUpper is then null, so every safe-call test compares null
         * to true and fails, the GOALKEEPER equality fails too, and the else branch returns 4, the
         * middle column.
         */
        fun LineupPositionType?.getFieldPositionX(): Int {
            val typeUpper = this?.name?.uppercase(Locale.getDefault())

            return when {
                // The branch order matters: RIGHT_CENTER must be tested before RIGHT, or
                // DEFENDER_1_RIGHT_CENTER would match RIGHT and get 1 instead of 2.
                typeUpper?.contains("RIGHT_CENTER") == true -> 2

                typeUpper?.contains("RIGHT") == true -> 1

                // Center slots run from right to left: CENTER_3 is column 3, CENTER_2 is 4 and
                // CENTER_1 is 5, so MIDFIELD_1_CENTER_1 lands in column 5.
                typeUpper?.contains("CENTER_3") == true -> 3

                typeUpper?.contains("CENTER_2") == true -> 4

                // GOALKEEPER contains none of the tested substrings, so this branch gives the same
                // 4 as the default.
                this == GOALKEEPER -> 4

                typeUpper?.contains("CENTER_1") == true -> 5

                // LEFT_CENTER names contain no CENTER_ followed by a digit, so they pass the
                // earlier branches and get 6.
                typeUpper?.contains("LEFT_CENTER") == true -> 6

                typeUpper?.contains("LEFT_1") == true || typeUpper?.contains("LEFT_2") == true -> 7

                else -> 4
            }
        }

        /**
         * The receiver is non-null, and the when lists every constant with no else. Adding a
         * constant to the enum therefore fails compilation until it is given a row here.
         */
        fun LineupPositionType.getFieldPositionY(): Int {
            return when (this) {
                GOALKEEPER -> 1

                DEFENDER_DEFENSIVE_RIGHT_1,
                DEFENDER_DEFENSIVE_RIGHT_2,
                DEFENDER_DEFENSIVE_RIGHT_CENTER,
                DEFENDER_DEFENSIVE_CENTER_1,
                DEFENDER_DEFENSIVE_CENTER_2,
                DEFENDER_DEFENSIVE_CENTER_3,
                DEFENDER_DEFENSIVE_LEFT_CENTER,
                DEFENDER_DEFENSIVE_LEFT_1,
                DEFENDER_DEFENSIVE_LEFT_2,
                -> 2

                // DEFENDER_1 and DEFENDER_2 share row 3, so constants in the same slot of both
                // groups fall in one cell. For example, DEFENDER_1_CENTER_2 and
                // DEFENDER_2_CENTER_2 both resolve to (4, 3).
                DEFENDER_1_RIGHT_1,
                DEFENDER_1_RIGHT_2,
                DEFENDER_1_RIGHT_CENTER,
                DEFENDER_1_CENTER_1,
                DEFENDER_1_CENTER_2,
                DEFENDER_1_CENTER_3,
                DEFENDER_1_LEFT_CENTER,
                DEFENDER_1_LEFT_1,
                DEFENDER_1_LEFT_2,

                DEFENDER_2_RIGHT_1,
                DEFENDER_2_RIGHT_2,
                DEFENDER_2_RIGHT_CENTER,
                DEFENDER_2_CENTER_1,
                DEFENDER_2_CENTER_2,
                DEFENDER_2_CENTER_3,
                DEFENDER_2_LEFT_CENTER,
                DEFENDER_2_LEFT_1,
                DEFENDER_2_LEFT_2,
                -> 3

                // The offensive defender line and the defensive midfield line share row 4.
                DEFENDER_OFFENSIVE_RIGHT_1,
                DEFENDER_OFFENSIVE_RIGHT_2,
                DEFENDER_OFFENSIVE_RIGHT_CENTER,
                DEFENDER_OFFENSIVE_CENTER_1,
                DEFENDER_OFFENSIVE_CENTER_2,
                DEFENDER_OFFENSIVE_CENTER_3,
                DEFENDER_OFFENSIVE_LEFT_CENTER,
                DEFENDER_OFFENSIVE_LEFT_1,
                DEFENDER_OFFENSIVE_LEFT_2,

                MIDFIELD_DEFENSIVE_RIGHT_1,
                MIDFIELD_DEFENSIVE_RIGHT_2,
                MIDFIELD_DEFENSIVE_RIGHT_CENTER,
                MIDFIELD_DEFENSIVE_CENTER_1,
                MIDFIELD_DEFENSIVE_CENTER_2,
                MIDFIELD_DEFENSIVE_CENTER_3,
                MIDFIELD_DEFENSIVE_LEFT_CENTER,
                MIDFIELD_DEFENSIVE_LEFT_1,
                MIDFIELD_DEFENSIVE_LEFT_2,
                -> 4

                MIDFIELD_1_RIGHT_1,
                MIDFIELD_1_RIGHT_2,
                MIDFIELD_1_RIGHT_CENTER,
                MIDFIELD_1_CENTER_1,
                MIDFIELD_1_CENTER_2,
                MIDFIELD_1_CENTER_3,
                MIDFIELD_1_LEFT_CENTER,
                MIDFIELD_1_LEFT_1,
                MIDFIELD_1_LEFT_2,

                MIDFIELD_2_RIGHT_1,
                MIDFIELD_2_RIGHT_2,
                MIDFIELD_2_RIGHT_CENTER,
                MIDFIELD_2_CENTER_1,
                MIDFIELD_2_CENTER_2,
                MIDFIELD_2_CENTER_3,
                MIDFIELD_2_LEFT_CENTER,
                MIDFIELD_2_LEFT_1,
                MIDFIELD_2_LEFT_2,
                -> 5

                MIDFIELD_OFFENSIVE_RIGHT_1,
                MIDFIELD_OFFENSIVE_RIGHT_2,
                MIDFIELD_OFFENSIVE_RIGHT_CENTER,
                MIDFIELD_OFFENSIVE_CENTER_1,
                MIDFIELD_OFFENSIVE_CENTER_2,
                MIDFIELD_OFFENSIVE_CENTER_3,
                MIDFIELD_OFFENSIVE_LEFT_CENTER,
                MIDFIELD_OFFENSIVE_LEFT_1,
                MIDFIELD_OFFENSIVE_LEFT_2,
                -> 6

                // Both offense lines share row 7, the top row; together with X, OFFENSE_2_LEFT_1
                // ends at (7, 7).
                OFFENSE_1_RIGHT_1,
                OFFENSE_1_RIGHT_2,
                OFFENSE_1_RIGHT_CENTER,
                OFFENSE_1_CENTER_1,
                OFFENSE_1_CENTER_2,
                OFFENSE_1_CENTER_3,
                OFFENSE_1_LEFT_CENTER,
                OFFENSE_1_LEFT_1,
                OFFENSE_1_LEFT_2,

                OFFENSE_2_RIGHT_1,
                OFFENSE_2_RIGHT_2,
                OFFENSE_2_RIGHT_CENTER,
                OFFENSE_2_CENTER_1,
                OFFENSE_2_CENTER_2,
                OFFENSE_2_CENTER_3,
                OFFENSE_2_LEFT_CENTER,
                OFFENSE_2_LEFT_1,
                OFFENSE_2_LEFT_2,
                -> 7

                // This is the only row outside 1..7.
                NOT_APPLICABLE -> 0
            }
        }
    }
}
