/*
 * Defines the CpmOption constants, each with a fixed int code, and maps a code back to its
 * constant. The codes are not in declaration order, so ordinal() and getValue() can differ, and
 * only getValue() and valueOf(int) give the stored code.
 */
package com.renmeno.openframe.base.cpm;

public class CpmEnums {
    public enum CpmOption {
        NULL(0),
        // Option for UCM Table
        UCM_SINGLE_ONLY(1),
        UCM_DOUBLE_ONLY(2),
        UCM_CONFLICT(3),
        UCM_CONVERT_SELF(4),
        UCM_CONVERT_SOSI(5),

        // Option for CPM(including UCM)
        CONVERT_SINGLE_ONLY(6),
        CONVERT_DOUBLE_ONLY(7),
        CONVERT_USE_SOSI(8),
        CONVERT_SOSI_TO_SPACE(9),
        CONVERT_SPACE_TO_SOSI(10),
        /**
         * Out of sequence: CONVERT_ATE has ordinal 11 but code 32, and every later constant's code
         * is one less than its ordinal, e.g. CONVERT_SOSI_IS_4748 has ordinal 12 and code 11.
         */
        CONVERT_ATE(32),
        CONVERT_SOSI_IS_4748(11),
        CONVERT_SOSI_IS_2829(12),
        CONVERT_SOSI_IS_4241(13),
        CONVERT_SOSI_TO_NULL(14),
        CONVERT_SOSI_TO_SOSI(15),
        CONVERT_NULL_TO_2E(16),
        CONVERT_FOR_COBOL(17),
        CONVERT_ERROR_REPORT(18),
        CONVERT_FOR_3270(19),
        CONVERT_ERROR_RAISE(20),
        CONVERT_PADDING_BEFORE_72(21),
        CONVERT_PADDING_AT_8(22),
        CONVERT_NO_PADDING(23),
        CONVERT_SOSI_BY_CPM(24),
        CONVERT_ASC_TO_EBC(25),
        CONVERT_ADD_SOSI(26),
        CONVERT_USE_USERMAP(27),

        // Option for CpmUsr
        CPMUSR_TYPE_NONE(28),
        CPMUSR_TYPE_NORMAL(29),
        CPMUSR_TYPE_SO(30),
        CPMUSR_TYPE_SI(31),
        ;

        private final int value;
        CpmOption(int value) {
            this.value = value;
        }
        public int getValue() {
            return value;
        }
        /**
         * Linear scan over all constants. Codes are unique, so at most one matches, and an unknown
         * code such as 33 returns null instead of throwing.
         */
        public static CpmOption valueOf(int value) {
            for (CpmOption opt: CpmOption.values()) {
                if (opt.value == value)
                    return opt;
            }
            return null;
        }
    }
}
