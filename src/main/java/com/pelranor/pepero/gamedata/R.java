package com.pelranor.pepero.gamedata;

public final class R {
    public static final class raw {
        /**
         * Sequence of characters of questions to ask for the bonus game.
         */
        public static final int bonus_questions = 0x7f050000;
        /**
         * Structure of levels in the game.
         */
        public static final int levels = 0x7f050001;
        public static final int q_20xx = 0x7f050002;
        public static final int q_21xx = 0x7f050003;
        public static final int q_22xx = 0x7f050004;
        public static final int q_23xx = 0x7f050005;
        public static final int q_24xx = 0x7f050006;
        public static final int q_25xx = 0x7f050007;
        public static final int q_26xx = 0x7f050008;
        public static final int q_27xx = 0x7f050009;
        public static final int q_28xx = 0x7f05000a;
        public static final int q_29xx = 0x7f05000b;
        public static final int q_30xx = 0x7f05000c;
        public static final int q_31xx = 0x7f05000d;
        public static final int q_32xx = 0x7f05000e;
        public static final int q_33xx = 0x7f05000f;
        public static final int q_34xx = 0x7f050010;
        public static final int q_35xx = 0x7f050011;
        /**
         * Resource ID for special level: binatang
         */
        public static final int sp_binatang = 0x7f050012;
        /**
         * Resource ID for special level: film
         */
        public static final int sp_film = 0x7f050013;
        /**
         * Resource ID for special level: gampang
         */
        public static final int sp_gampang = 0x7f050014;
        /**
         * Resource ID for special level: sayembara1
         */
        public static final int sp_sayembara1 = 0x7f050015;
        /**
         * Structure of special levels in the game.
         */
        public static final int special_levels = 0x7f050016;
    }
}
