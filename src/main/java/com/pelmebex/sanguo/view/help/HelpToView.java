/*
 * Builds help page addresses for the game's screens, each formed as HELP_DATA_FILE followed by an
 * "index.html" path whose "?help" query picks a section such as "3.2". There are three routes:
 * getHelpUrl looks up a string key in a map filled once by the static initializer,
 * HelpToBuildingUrl switches on a building id, and HelpToUrl switches on the numeric help type
 * constants. HELP_DATA_FILE is read from Config.instance() once, when the class is first loaded,
 * so Config has to be ready before any method here is called. After that load the class changes no
 * state; every method only reads the prefix and the map.
 */
package com.pelmebex.sanguo.view.help;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.Config;
import com.pelmebex.sanguo.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The HELP_TYPE, HELO_TYPE and other int constants run from 1 to 25 with no gaps. They are the
 * case labels of HelpToUrl, so a new help type needs both a constant and a case there, or it falls
 * to the default branch.
 */
public class HelpToView {

    /**
     * 帮助信息文件地址
     */
    public final static String HELP_DATA_FILE = Config.instance().Help_File_Url;

    /**
     * 卡牌基本信息
     */
    public static final int HELP_TYPE_PAGECARD = 1;

    /**
     * 建筑信息
     */
    public static final int HELP_TYPE_BUILDING = 2;

    /**
     * 建筑信息,主城信息
     */
    public static final int HELP_TYPE_WARPATHDIALOG = 3;

    /**
     * 新手入门掠夺加主城格式不一样
     */
    public static final int HELP_TYPE_RAIDERS = 4;

    /**
     * 城池界面，新手专用
     */
    public static final int HELP_TYPE_NPCLEGION = 5;

    /**
     * 世界城池
     */
    public static final int HELP_TYPE_WORLD_CITY_DIALOG = 6;

    /**
     * 太仓， 本地交易
     */
    public static final int HELP_TYPE_LOCLA_DIALOG = 7;

    /**
     * 外地交易
     */
    public static final int HELP_TYPE_RES_LANG_DIALOG = 8;

    /**
     * 钱庄 说明
     */
    public static final int HELP_TYPE_RES_SILVER_DIALOG = 9;

    /**
     * 攻城
     */
    public static final int HELP_TYPE_SEIGE_CITY = 10;

    /**
     * 矿山迷雾战
     */
    public static final int HELP_TYPE_MINEFIGHT = 11;

    /**
     * 诸侯问鼎
     */
    public static final int HELP_TYPE_KINDOMFIGHT = 12;

    /**
     * 进色 印像， 势力
     */
    public static final int HELP_TYPE_KINDOMFIGHT_POWERANDINFLUENCE = 13;

    /**
     * 英雄护驾
     **/
    public static final int HELO_TYPE_SHOWGIRL_BUY_JUNLING = 14;

    /**
     * 妻妾领取军功
     **/
    public static final int HELO_TYPE_SHOWGIRL_GET_JUNGONG = 15;

    /**
     * BOSS投放界面
     **/
    public static final int HELO_TYPE_BOSS_VIEW = 16;
    /**
     * 沙盘多人对战帮助
     **/
    public static final int HELP_TYPE_BATTLENET = 17;
    /**
     * 太守府帮助
     **/
    public static final int HELP_TYPE_CASTLE = 18;
    /**
     * 沙盘多人对战组队帮助
     **/
    public static final int HELP_TYPE_BATTLENTETEAM = 19;
    /**
     * 视频侧边栏帮助
     */
    public static final int HELP_TYPE_RES_REAIM_DIALOG = 20;
    /**
     * 攻城掠地帮助
     */
    public static final int HELP_ATTACK_COUNTRY = 21;
    /**
     * 战场上资源启用帮助
     */
    public static final int HELP_RESOURCE_TYPE = 22;
    /**
     * 跨服资源战资源捐献 带来这里
     */
    public static final int SPAN_NET_DONATE_TYPE = 23;
    /**
     * 跨服资源战 市政厅帮助
     */
    public static final int PRIVY_COUNCIL_MAIN_TYPE = 24;
    /**
     * 跨服资源战 市政厅提升相关帮助
     */
    public static final int PRIVY_COUNCIL_UPDATA_TYPE = 25;

    /**
     * Each key is a layout resource id written as a decimal string, then "_" and a sub-index. The
     * suffix "-1" is used for screens with a single help entry. Other suffixes let one layout
     * point to several sections, one per tab or mode. Values are paths relative to HELP_DATA_FILE.
     * The map is written only in the static block below and read only by getHelpUrl.
     */
    private static Map<String, String> _url_map = new HashMap<String, String>();
    static {
        /** 内政**/
        _url_map.put(String.valueOf(R.layout.mcsubsystem_tax) + "_-1", "index.html?help3.1");
        // A caller asking for this screen passes the official layout id plus "_-1", and getHelpUrl
        // returns HELP_DATA_FILE followed by "index.html?help3.2".
        _url_map.put(String.valueOf(R.layout.mcsubsystem_official) + "_-1", "index.html?help3.2");
        _url_map.put(String.valueOf(R.layout.mcsubsystem_workshop) + "_-1", "index.html?help3.3");
        _url_map.put(String.valueOf(R.layout.mcsubsystem_foodmarket) + "_-1", "index.html?help3.4");
        _url_map.put(String.valueOf(R.layout.mcsubsystem_business) + "_-1", "index.html?help3.5");
        /** 武将**/
        _url_map.put(String.valueOf(R.layout.general_train) + "_-1", "index.html?help4.1");
        _url_map.put(String.valueOf(R.layout.general_equipment) + "_-1", "index.html?help4.2");
        _url_map.put(String.valueOf(R.layout.general_recruit) + "_-1", "index.html?help4.3");
        _url_map.put(String.valueOf(R.layout.general_formation) + "_-1", "index.html?help4.4");
        _url_map.put(String.valueOf(R.layout.general_science) + "_-1", "index.html?help4.5");
        _url_map.put(String.valueOf(R.layout.general_foster) + "_-1", "index.html?help4.6");
        /** 道具**/
        _url_map.put(String.valueOf(R.layout.warehouse) + "_-1", "index.html?help5.1");
        _url_map.put(String.valueOf(R.layout.better) + "_-1", "index.html?help5.2");
        _url_map.put(String.valueOf(R.layout.refine) + "_-1", "index.html?help5.3");
        _url_map.put(String.valueOf(R.layout.item_appoint) + "_-1", "index.html?help5.4");
        _url_map.put(String.valueOf(R.layout.item_shop) + "_-1", "index.html?help5.5");
        /** 目标**/
        _url_map.put(String.valueOf(R.layout.main_target_panel) + "_-1", "index.html?help6.1");
        _url_map.put(String.valueOf(R.layout.quest_main) + "_-1", "index.html?help6.2");
        _url_map.put(String.valueOf(R.layout.quest_daily) + "_-1", "index.html?help6.3");
        _url_map.put(String.valueOf(R.layout.quest_share) + "_-1", "index.html?help6.5");
        _url_map.put(String.valueOf(R.layout.active) + "_-1", "index.html?help6.4");
        /** 军团**/
        _url_map.put(String.valueOf(R.layout.corps_info) + "_3", "index.html?help7.2");
        // These two question screens sit in this group but point to section 16, not 7. The group
        // labels do not limit which section a key may target.
        _url_map.put(String.valueOf(R.layout.question_post) + "_-1", "index.html?help16.1");
        _url_map.put(String.valueOf(R.layout.question_list) + "_-1", "index.html?help16.2");
        /** 新手引导**/
        _url_map.put(String.valueOf(R.layout.newbie_guide) + "_-1", "index.html");
        // These values carry no query, so the lookup returns the bare index page rather than a
        // numbered section.
        _url_map.put(String.valueOf(R.layout.help) + "_-1", "index.html");

        /**VIP充值**/
        _url_map.put(String.valueOf(R.layout.vip_recharge) + "_1", "index.html?help17.1");
        _url_map.put(String.valueOf(R.layout.vip_about) + "_2", "index.html?help17.2");
        // Both gift layouts use suffix "_3". They do not collide because the layout id part of
        // each key is different.
        _url_map.put(String.valueOf(R.layout.gift) + "_3", "index.html");
        _url_map.put(String.valueOf(R.layout.gift_new) + "_3", "index.html");
        // Values may repeat across keys: this entry shares section 17.2 with vip_about, under a
        // suffix of two digits.
        _url_map.put(String.valueOf(R.layout.vip_gift_bag) + "_10", "index.html?help17.2");
        /**成长基金**/
        _url_map.put(String.valueOf(R.layout.other_upgrade2) + "_7", "index.html?help17.4");
        /** 设置 **/
        _url_map.put(String.valueOf(R.layout.game_set) + "_9", "index.html?help17.4");

        /** 常规信息 **/
        _url_map.put(String.valueOf(R.layout.corps_list) + "_1", "index.html?help7.1");
        // The same corps_list layout maps to four sections through its suffix: "_1" gives 7.1,
        // "_2" gives 7.3, "_4" gives 7.4 and "_5" gives 7.5. No "_3" entry exists for this layout.
        _url_map.put(String.valueOf(R.layout.corps_list) + "_2", "index.html?help7.3");
        _url_map.put(String.valueOf(R.layout.corps_list) + "_4", "index.html?help7.4");
        _url_map.put(String.valueOf(R.layout.corps_list) + "_5", "index.html?help7.5");

        /** 攻城信息 **/
        _url_map.put(String.valueOf(R.layout.corps_siege_city) + "_6", "index.html?help18.1");

        /** 邮件 **/
        _url_map.put(String.valueOf(R.layout.player_email) + "_0", "index.html?help15.1");
        // Every mail tab index from 0 to 4 needs its own key, even though all of them lead to
        // section 15.1. The lookup matches whole strings, so there is no fallback from one suffix
        // to another.
        _url_map.put(String.valueOf(R.layout.player_email) + "_1", "index.html?help15.1");
        _url_map.put(String.valueOf(R.layout.player_email) + "_2", "index.html?help15.1");
        _url_map.put(String.valueOf(R.layout.player_email) + "_3", "index.html?help15.1");
        _url_map.put(String.valueOf(R.layout.player_email) + "_4", "index.html?help15.1");
        /** 称霸 **/
        _url_map.put(String.valueOf(R.layout.kingcompetition) + "_-1", "index.html?help19.1");
        _url_map.put(String.valueOf(R.layout.bloody_battle_view) + "_-1", "index.html?help30.1");
        _url_map.put(String.valueOf(R.layout.meritorious_statesman_house) + "_-1",
                "index.html?help19.3");
        _url_map.put(String.valueOf(R.layout.arena) + "_-1", "index.html?help14.1");
        // This repeats the kingcompetition "_-1" key put above. HashMap.put replaces the earlier
        // value with an equal string, so the map contents stay the same.
        _url_map.put(String.valueOf(R.layout.kingcompetition) + "_-1", "index.html?help19.1");
        /** 挑战 **/
        _url_map.put(String.valueOf(R.layout.arena_rankinglist) + "_-1", "index.html?help14.4");
        _url_map.put(String.valueOf(R.layout.arena_celebritylist) + "_-1", "index.html?help14.4");
        /** 战场 **/
        _url_map.put(String.valueOf(R.layout.minefight) + "_-1", "index.html?help20.1");
        // The king history screen under "_1" and the battle history screen under "_2" both resolve
        // to section 21.3.
        _url_map.put(String.valueOf(R.layout.kindomfight_kinghistory) + "_1",
                "index.html?help21.3");
        _url_map.put(String.valueOf(R.layout.kindomfight_battlehistory) + "_2",
                "index.html?help21.3");
        _url_map.put(String.valueOf(R.layout.lingyan_pavilion) + "_3", "index.html?help21.4");
        _url_map.put(String.valueOf(R.layout.inherit) + "_-1", "index.html?help4.7");
        _url_map.put(String.valueOf(R.layout.gem_split) + "_1", "index.html?help23.1");
        _url_map.put(String.valueOf(R.layout.gem_merge) + "_2", "index.html?help23.3");
        _url_map.put(String.valueOf(R.layout.gem_mount) + "_3", "index.html?help23.4");
        _url_map.put(String.valueOf(R.layout.gem_exchange) + "_4", "index.html?help23.2");
        _url_map.put(String.valueOf(R.layout.gem_refine) + "_5", "index.html?help23.5");
        // The war defence refine screen reuses section 23.5 under suffix "_6", the same section as
        // gem_refine under "_5".
        _url_map.put(String.valueOf(R.layout.wardefend_refine) + "_6", "index.html?help23.5");
        _url_map.put(String.valueOf(R.layout.boss_rankling_list) + "_1", "index.html?help22.2");
        _url_map.put(String.valueOf(R.layout.recharge_activity) + "_1", "index.html?help24.1");
        _url_map.put(String.valueOf(R.layout.consumption_activity) + "_1", "index.html?help24.2");
        _url_map.put(String.valueOf(R.layout.recommend) + "_-1", "index.html?help26.1");
        /** 礼包 + 盛世基金活动 **/
        _url_map.put(String.valueOf(R.layout.quest_recharge_present) + "_-1",
                "index.html?help26.2");

        // The three exam screens use suffixes 1 to 3, and these line up with sections 25.1 to
        // 25.3.
        _url_map.put(String.valueOf(R.layout.exam) + "_1", "index.html?help25.1");
        _url_map.put(String.valueOf(R.layout.exam_top) + "_2", "index.html?help25.2");
        _url_map.put(String.valueOf(R.layout.exam_history) + "_3", "index.html?help25.3");

        /** 妻妾和王子 **/
        _url_map.put(String.valueOf(R.layout.harem_confer) + "_-1", "index.html?help27.1");
        _url_map.put(String.valueOf(R.layout.harem_showgirl_upgrade) + "_-1",
                "index.html?help27.2");
        _url_map.put(String.valueOf(R.layout.harem_showgirl_incorporate) + "_-1",
                "index.html?help27.3");
        _url_map.put(String.valueOf(R.layout.beauty_show_view) + "_-1", "index.html?help27.4");
        _url_map.put(String.valueOf(R.layout.beauty_show_illustrated_handbook) + "_-1",
                "index.html?help27.5");
        // The prince screen points to 27.9, so the harem section numbers in this group are not
        // consecutive.
        _url_map.put(String.valueOf(R.layout.harem_prince) + "_-1", "index.html?help27.9");

        // The experience replace screen shares section 27.2 with the showgirl upgrade screen.
        _url_map.put(String.valueOf(R.layout.harem_showgirl_expreplace) + "_-1",
                "index.html?help27.2");

        /** 巡游 **/
        _url_map.put(String.valueOf(R.layout.tour_view) + "_-1", "index.html?help28.1");
        /** 进行中的活动 **/
        _url_map.put(String.valueOf(R.layout.activity_list) + "_-1", "index.html?help6.5");
        /** 营帐 **/
        _url_map.put(String.valueOf(R.layout.chess) + "_1", "index.html?help31.1");
        // The chess ranking screen uses suffix "_2" and the chess screen uses "_1", matching
        // sections 31.2 and 31.1.
        _url_map.put(String.valueOf(R.layout.chess_top) + "_2", "index.html?help31.2");
        _url_map.put(String.valueOf(R.layout.kill_boss) + "_-1", "index.html?help33.1");
        _url_map.put(String.valueOf(R.layout.castle_box) + "_2", "index.html?help32.2");
        _url_map.put(String.valueOf(R.layout.castle_store) + "_1", "index.html?help32.3");
        _url_map.put(String.valueOf(R.layout.castle_history) + "_3", "index.html?help32.4");
        /** 每日福利 **/
        _url_map.put(String.valueOf(R.layout.daily_welfare_view) + "_-1", "index.html?help34.1");
        /** 命格 **/
        _url_map.put(String.valueOf(R.layout.general_mingge) + "_-1", "index.html?help36.1");
        /** 七星探宝 **/
        _url_map.put(String.valueOf(R.layout.sevenstar_huntinglife) + "_-1",
                "index.html?help37.1");
        /** 物品收集 **/
        _url_map.put(String.valueOf(R.layout.material_collection) + "_-1", "index.html?help39.1");
        /** 击杀伏兵 **/
        _url_map.put(String.valueOf(R.layout.passgate_killgeneral) + "_-1",
                "index.html?help41.1");
        // passgate_killgeneral is registered twice: "_-1" gives section 41.1 and "_1" gives
        // section 41.5. A caller chooses the section by the suffix it sends.
        _url_map.put(String.valueOf(R.layout.passgate_killgeneral) + "_1",
                "index.html?help41.5");
        /** 一键强化 **/
        _url_map.put(
                String.valueOf(R.layout.general_equipment_better_view) + "_-1",
                "index.html?help40.1");
        // The war defence one-key upgrade screen points back to section 5.2, the same target as
        // the better layout.
        _url_map.put(String.valueOf(R.layout.general_equipment_wardefendbetter_view) + "_-1",
                "index.html?help5.2");
        /** 英雄殿 **/
        _url_map.put(String.valueOf(R.layout.hero_palace), "index.html?help43.1");

        /** 白虎堂 **/
        _url_map.put(String.valueOf(R.layout.brillianthoue_baihutang) + "_-1",
                "index.html?help44.1");
        /** 神武堂 **/
        _url_map.put(String.valueOf(R.layout.brillianthoue_shenwutang) + "_-1",
                "index.html?help44.2");
        /** 聚宝盆 **/
        _url_map.put(String.valueOf(R.layout.treasure_bowl) + "_-1", "index.html?help45.1");
        // This arena ranking screen sits in the treasure bowl group but resolves to section 14.5.
        _url_map.put(String.valueOf(R.layout.arena_goodluck_ranklist) + "_-1",
                "index.html?help14.5");
        /** 成就 **/
        _url_map.put(String.valueOf(R.layout.achievement) + "_1", "index.html?help46.1");
        // Achievement tabs 1 to 5 and my_achievement under "_6" all resolve to section 46.1.
        _url_map.put(String.valueOf(R.layout.achievement) + "_2", "index.html?help46.1");
        _url_map.put(String.valueOf(R.layout.achievement) + "_3", "index.html?help46.1");
        _url_map.put(String.valueOf(R.layout.achievement) + "_4", "index.html?help46.1");
        _url_map.put(String.valueOf(R.layout.achievement) + "_5", "index.html?help46.1");
        _url_map.put(String.valueOf(R.layout.my_achievement) + "_6", "index.html?help46.1");
        /** 勋章 **/
        _url_map.put(String.valueOf(R.layout.badge_equip) + "_-1", "index.html?help47.1");
        _url_map.put(String.valueOf(R.layout.badge_upgrade) + "_-1", "index.html?help47.2");
        _url_map.put(String.valueOf(R.layout.badge_rise_star) + "_-1", "index.html?help47.3");
        _url_map.put(String.valueOf(R.layout.badge_decompose) + "_-1", "index.html?help47.4");
        _url_map.put(String.valueOf(R.layout.badge_exchange) + "_-1", "index.html?help47.5");
        /**任务墙**/
        _url_map.put(String.valueOf(R.layout.task_wall) + "_0", "index.html?help45.1");
        // All five task wall tab indexes, 0 to 4, resolve to section 45.1, the same section as
        // treasure_bowl.
        _url_map.put(String.valueOf(R.layout.task_wall) + "_1", "index.html?help45.1");
        _url_map.put(String.valueOf(R.layout.task_wall) + "_2", "index.html?help45.1");
        _url_map.put(String.valueOf(R.layout.task_wall) + "_3", "index.html?help45.1");
        _url_map.put(String.valueOf(R.layout.task_wall) + "_4", "index.html?help45.1");
        /** 军团兑换商店 **/
        _url_map.put(String.valueOf(R.layout.corps_shop) + "_-1", "index.html?help7.6");
        _url_map.put(String.valueOf(R.layout.corps_my_legion) + "_7", "index.html?help7.2");
        /**跨服界面*/
        _url_map.put(String.valueOf(R.layout.corps_siege_apply) + "_-1", "index.html?help18.1");
        // Like hero_palace above, these two keys are only the layout id, with no "_" suffix. A
        // lookup for them must pass the bare id string, since a "_-1" form would not match.
        _url_map.put(String.valueOf(R.layout.legion_war), "index.html?help18.2");
        _url_map.put(String.valueOf(R.layout.castle_standings), "index.html?help32.5");
        // The cross-server screens use suffixes 0, 1 and 2 and resolve to sections 48.2, 48.3 and
        // 48.4.
        _url_map.put(String.valueOf(R.layout.cross_server_build_team) + "_0", "index.html?help48.2");
        _url_map.put(String.valueOf(R.layout.cross_server_fight) + "_1", "index.html?help48.3");
        _url_map.put(String.valueOf(R.layout.competition_system) + "_2", "index.html?help48.4");
        // The reward and the two ranking screens use "_-1". Both ranking layouts share section
        // 48.7.
        _url_map.put(String.valueOf(R.layout.competition_reward_get) + "_-1", "index.html?help48.5");
        _url_map.put(String.valueOf(R.layout.warzone_rank_list) + "_-1", "index.html?help48.7");
        _url_map.put(String.valueOf(R.layout.champion_rank_list) + "_-1", "index.html?help48.7");
        /** 天降宝箱 **/
        _url_map.put(String.valueOf(R.layout.crash_box) + "_-1", "index.html?help49.1");
        // The crash box screen and its reward display resolve to the same section, 49.1.
        _url_map.put(String.valueOf(R.layout.crash_box_show_reward) + "_-1", "index.html?help49.1");

        // 玩家附近帮助
        _url_map.put(String.valueOf(R.layout.friend_black_show) + "_2", "index.html?help51.2");
        // The friend screen "_1" and the blacklist screen "_2" resolve to sections 51.1 and 51.2.
        _url_map.put(String.valueOf(R.layout.friend_show) + "_1", "index.html?help51.1");

        //官衔界面
        _url_map.put(String.valueOf(R.layout.freedom_upgrade_view) + "_1", "index.html?help50.1");
        // Both official rank screens, under suffixes 1 and 2, resolve to section 50.1.
        _url_map.put(String.valueOf(R.layout.freedom_deputy_view) + "_2", "index.html?help50.1");
        /** 便捷采集 **/
        _url_map.put(String.valueOf(R.layout.convenient_collection) + "_-1", "index.html?help39.2");
        /**每周VIP**/
        _url_map.put(String.valueOf(R.layout.weekly_vip) + "_-1", "index.html?help52.1");
        // This quick hunting screen sits in the weekly VIP group but points to 37.2, next to the
        // seven star screen's 37.1.
        _url_map.put(String.valueOf(R.layout.huntine_life_quick) + "_-1", "index.html?help37.2");
        /**营帐锻造**/
        _url_map.put(String.valueOf(R.layout.wine_shop) + "_0", "index.html?help53.1");
        // The wine screens use suffixes 0 to 3 and map to sections 53.1 to 53.4. The red packet
        // screens between them use suffixes 0 to 2 for 54.1 to 54.3.
        _url_map.put(String.valueOf(R.layout.wine_general_upgrade) + "_1", "index.html?help53.2");
        _url_map.put(String.valueOf(R.layout.wine_evolution_list) + "_2", "index.html?help53.3");
        _url_map.put(String.valueOf(R.layout.red_packet_send) + "_0", "index.html?help54.1");
        _url_map.put(String.valueOf(R.layout.red_packet_frontline) + "_1", "index.html?help54.2");
        _url_map.put(String.valueOf(R.layout.red_packet_rank) + "_2", "index.html?help54.3");
        // This puts the newbie_guide key a second time, again with "index.html", so the stored
        // value does not change.
        _url_map.put(String.valueOf(R.layout.newbie_guide) + "_-1", "index.html");
        _url_map.put(String.valueOf(R.layout.wine_general_drop) + "_3", "index.html?help53.4");
        //瑞气缤纷
        _url_map.put(String.valueOf(R.layout.sealkine_fengchang) + "_1", "index.html?help55.1");
        _url_map.put(String.valueOf(R.layout.sealkine_jianxiangbang) + "_2", "index.html?help55.2");
        _url_map.put(String.valueOf(R.layout.sealkine_paimingjianli) + "_3", "index.html?help55.3");
        _url_map.put(String.valueOf(R.layout.sealkine_duihuan) + "_4", "index.html?help55.4");
        // sealkine_donate also uses "_1", like sealkine_fengchang. The keys stay distinct because
        // the layout ids differ.
        _url_map.put(String.valueOf(R.layout.sealkine_donate) + "_1", "index.html?help55.5");
        // 市政厅
        _url_map.put(String.valueOf(R.layout.privycouncil_enter_view) + "_1", "index.html?help56.2");
        // Both council screens use "_1", giving sections 56.2 and 56.3. Section 56.1 is reached
        // through HelpToUrl instead.
        _url_map.put(String.valueOf(R.layout.privycouncil_donate_view) + "_1", "index.html?help56.3");
    }

    /**
     * Resolves a screen key built as described for _url_map, such as a layout id followed by
     * "_-1". The map's relative path is appended to HELP_DATA_FILE.
     */
    public static String getHelpUrl(String key) {
        String url = HELP_DATA_FILE + _url_map.get(key);
        // Every resolved address is written to the debug log under the tag "HelpToView" before it
        // is returned.
        Log.d("HelpToView", url);
        return url;
    }

    /**
     * Maps a building id to one of the "2.x" sections. Only ids 0, 2, 6, 7, 8, 10, 11, 15 and 19
     * have a section. The mapping is not in id order: id 0 gives 2.1, id 15 gives 2.7 and id 2
     * gives 2.8.
     */
    public static String HelpToBuildingUrl(int id) {
        // Starts at "0", and the default branch sets "0" again. Any unlisted id therefore yields
        // "index.html?help0".
        String type = "0";
        switch (id) {
            case 15:
                type = "2.7";
                break;

            // For example, id 6 sets "2.4", so the method returns HELP_DATA_FILE +
            // "index.html?help2.4".
            case 6:
                type = "2.4";
                break;

            case 0:
                type = "2.1";
                break;

            case 7:
                type = "2.2";
                break;

            case 8:
                type = "2.3";
                break;

            case 11:
                type = "2.5";
                break;

            case 10:
                type = "2.6";
                break;

            case 2:
                type = "2.8";
                break;

            // Id 19 gives 2.9, the last building section used here.
            case 19:
                type = "2.9";
                break;
            default:
                type = "0";
                break;
        }
        // The same prefix and "index.html?help" path as HelpToUrl; only the section string
        // differs.
        return HELP_DATA_FILE + "index.html?help" + type;

    }

    /**
     * Chooses the section string for one of the help type constants and appends it to the shared
     * "index.html?help" prefix.
     */
    public static String HelpToUrl(int type) {
        // Section strings are kept as text, not numbers, so values like "1.13" keep their exact
        // digits in the query.
        String _type = "";
        switch (type) {
            // 卡牌信息
            case HELP_TYPE_PAGECARD:
                // HELP_TYPE_PAGECARD and HELP_TYPE_BUILDING leave _type empty, like the default
                // branch. They return HELP_DATA_FILE + "index.html?help" with no section.
                break;

            case HELP_TYPE_BUILDING:
                break;

            // 出征信息
            case HELP_TYPE_WARPATHDIALOG:
                // For example, HELP_TYPE_WARPATHDIALOG (3) selects "8.1", giving HELP_DATA_FILE +
                // "index.html?help8.1".
                _type = "8.1";
                break;

            // 新手掠夺
            case HELP_TYPE_RAIDERS:
                _type = "9.1";
                break;

            // 新手掠夺
            case HELP_TYPE_NPCLEGION:
                // HELP_TYPE_NPCLEGION selects section 10.1. HELP_ATTACK_COUNTRY below selects 10.3
                // in the same group.
                _type = "10.1";
                break;

            // 世界城池
            case HELP_TYPE_WORLD_CITY_DIALOG:
                _type = "11.1";
                break;

            // 太仓， 贸易行
            case HELP_TYPE_LOCLA_DIALOG:
                _type = "12.1";
                break;

            // 各地交易
            case HELP_TYPE_RES_LANG_DIALOG:
                _type = "13.1";
                break;

            // 钱庄
            case HELP_TYPE_RES_SILVER_DIALOG:
                // The money house help is section 8.3, in the same group as the expedition help's
                // 8.1.
                _type = "8.3";
                break;

            // 攻城
            case HELP_TYPE_SEIGE_CITY:
                // Section 18.1 is also the target of the corps_siege_city and corps_siege_apply
                // map keys, so both routes open the same page.
                _type = "18.1";
                break;

            // 矿山迷雾战
            case HELP_TYPE_MINEFIGHT:
                _type = "20.1";
                break;

            // 诸侯问鼎
            case HELP_TYPE_KINDOMFIGHT:
                _type = "21.1";
                break;

            // 诸侯问鼎势力
            case HELP_TYPE_KINDOMFIGHT_POWERANDINFLUENCE:
                _type = "21.2";
                break;

            // 英雄护驾
            case HELO_TYPE_SHOWGIRL_BUY_JUNLING:
                // The two showgirl types, 14 and 15, select sections 1.5 and 1.6.
                _type = "1.5";
                break;

            // 妻妾领取军功
            case HELO_TYPE_SHOWGIRL_GET_JUNGONG:
                _type = "1.6";
                break;

            // BOSS投放界面
            case HELO_TYPE_BOSS_VIEW:
                _type = "22.1";
                break;

            // 沙盘多人对战帮助
            case HELP_TYPE_BATTLENET:
                _type = "29.1";
                break;

            // 太守府帮助
            case HELP_TYPE_CASTLE:
                _type = "32.1";
                break;
            // 沙盘多人对战组队帮助
            case HELP_TYPE_BATTLENTETEAM:
                _type = "35.1";
                break;
            // 侧边栏帮助
            case HELP_TYPE_RES_REAIM_DIALOG:
                // HELP_TYPE_RES_REAIM_DIALOG (20) selects 13.3, next to the 13.1 used by
                // HELP_TYPE_RES_LANG_DIALOG.
                _type = "13.3";
                break;
            //攻城掠地帮助
            case HELP_ATTACK_COUNTRY:
                _type = "10.3";
                break;
            //战场上资源启用帮助
            case HELP_RESOURCE_TYPE:
                // "1.13" is kept as text, so it is not read as the number 1.13 and its final digit
                // is kept.
                _type = "1.13";
                break;
            //跨服资源 资源介绍帮助
            case SPAN_NET_DONATE_TYPE:
                // Section 55.1 is also the target of the sealkine_fengchang map key.
                _type = "55.1";
                break;
            //跨服资源 市政厅帮助
            case PRIVY_COUNCIL_MAIN_TYPE:
                _type = "56.1";
                break;
            //跨服资源 市政厅提升帮助
            case PRIVY_COUNCIL_UPDATA_TYPE:
                // PRIVY_COUNCIL_UPDATA_TYPE selects "56.1", the same section as
                // PRIVY_COUNCIL_MAIN_TYPE, so both types return the same address.
                _type = "56.1";
                break;
            // Any value outside 1 to 25 keeps the empty _type.
            default:
                break;
        }

        // The address is HELP_DATA_FILE, then "index.html?help", then the section. For example,
        // type 12 gives HELP_DATA_FILE + "index.html?help21.1".
        return HELP_DATA_FILE + "index.html?help" + _type;
    }

}
