/*
 * Builds three fixed tables of TRUE/FALSE switches once, when the class is initialized, and
 * answers whether a named switch is on for a device. profileRules and versionRules map a row key,
 * such as "1.1", "SL4824" or "1.1.1", to a map from switch name to TRUE or FALSE. itemRules maps a
 * device profile name to four-element Boolean arrays, one array per item key. isEnabled and
 * isEnabledForVersion each combine two rows of one table: the row the caller names and the row
 * named by the device's profile. A switch counts as on only when neither row stores FALSE for it.
 * getFlags returns the array stored for one item of the device's profile, and a missing row, a
 * missing entry or a null device falls back to all on.
 */
package unnamed;

import java.util.HashMap;

/**
 * Every member is static and there is no instance state. Callers reach the tables only through the
 * three lookup methods, and nothing in the class writes to the tables after the static block has
 * filled them.
 */
public class ProfileCompatibility {

    /**
     * Holds 20 rows: sixteen keyed "1.1" through "4.4" and four keyed by the SL names. Because of
     * the raw HashMap type, values come back as Object, so the lookups cast them to HashMap and
     * then to Boolean. isEnabled reads this table twice per call, once for the caller's
     * profileName and once for the device's profile name, so one row can serve in either role.
     */
    private static HashMap profileRules = new HashMap();
    /**
     * Keyed only by the four SL names. Each value maps an ItemKeys constant to a four-element
     * Boolean array. Only getFlags reads this table, and it never uses a caller-supplied profile
     * name, so a device whose profile name is, for example, "1.1" gets the all-true default for
     * every item.
     */
    private static HashMap itemRules = new HashMap();
    /**
     * Holds 48 rows with three-part keys from "1.1.1" to "4.4.3", three for each two-part prefix.
     * Only isEnabledForVersion reads it. None of its keys is an SL name or a two-part name, so a
     * device whose profile name has one of those forms adds no restriction through this table.
     */
    private static HashMap versionRules = new HashMap();


    static {
        // Reused for every row, but each block assigns a fresh HashMap to it before filling.
        // Without that reassignment, several table keys would point at one shared map, and each
        // later block would overwrite the earlier rows' entries.
        HashMap tmpMap;

        // Row "1.1.1". Among the p1 switches, p11, p14 to p18, p111, p113, p114 and p116 are TRUE,
        // and p19, p110, p112 and p115 are FALSE. Apart from p21, p23, p210 and p31 to p35, every
        // p2 and p3 switch is FALSE. The row has no p13 entry, so for a device with no
        // versionRules row of its own, isEnabledForVersion(d, "1.1.1", "p13") returns true.
        tmpMap = new HashMap();
        tmpMap.put("p11", Boolean.TRUE);
        tmpMap.put("p12", Boolean.FALSE);
        tmpMap.put("p14", Boolean.TRUE);
        tmpMap.put("p15", Boolean.TRUE);
        tmpMap.put("p16", Boolean.TRUE);
        tmpMap.put("p17", Boolean.TRUE);
        tmpMap.put("p18", Boolean.TRUE);
        tmpMap.put("p19", Boolean.FALSE);
        tmpMap.put("p110", Boolean.FALSE);
        tmpMap.put("p111", Boolean.TRUE);
        tmpMap.put("p112", Boolean.FALSE);
        tmpMap.put("p113", Boolean.TRUE);
        tmpMap.put("p114", Boolean.TRUE);
        // p115 is the only entry that separates this row from "1.1.2" below, where it is TRUE.
        tmpMap.put("p115", Boolean.FALSE);
        tmpMap.put("p116", Boolean.TRUE);
        tmpMap.put("p21", Boolean.TRUE);
        tmpMap.put("p23", Boolean.TRUE);
        tmpMap.put("p24", Boolean.FALSE);
        tmpMap.put("p25", Boolean.FALSE);
        tmpMap.put("p26", Boolean.FALSE);
        tmpMap.put("p27", Boolean.FALSE);
        tmpMap.put("p28", Boolean.FALSE);
        tmpMap.put("p29", Boolean.FALSE);
        tmpMap.put("p210", Boolean.TRUE);
        tmpMap.put("p211", Boolean.FALSE);
        tmpMap.put("p212", Boolean.FALSE);
        tmpMap.put("p31", Boolean.TRUE);
        tmpMap.put("p32", Boolean.TRUE);
        tmpMap.put("p33", Boolean.TRUE);
        tmpMap.put("p34", Boolean.TRUE);
        tmpMap.put("p35", Boolean.TRUE);
        tmpMap.put("p37", Boolean.FALSE);
        tmpMap.put("p38", Boolean.FALSE);
        tmpMap.put("p39", Boolean.FALSE);
        tmpMap.put("p310", Boolean.FALSE);
        tmpMap.put("p311", Boolean.FALSE);
        // The key "1.1.1" exists only in versionRules. Passing it as profileName to isEnabled
        // finds no row in profileRules and leaves that side on.
        versionRules.put("1.1.1", tmpMap);

        // Row "1.1.2" has the same entries as "1.1.1" except that p115 is TRUE. Worked case with a
        // device that has no row here: isEnabledForVersion(d, "1.1.2", "p115") gives true && true
        // = true, while the same call with "1.1.1" gives FALSE && true = false.
        tmpMap = new HashMap();
        tmpMap.put("p11", Boolean.TRUE);
        tmpMap.put("p12", Boolean.FALSE);
        tmpMap.put("p14", Boolean.TRUE);
        tmpMap.put("p15", Boolean.TRUE);
        tmpMap.put("p16", Boolean.TRUE);
        tmpMap.put("p17", Boolean.TRUE);
        tmpMap.put("p18", Boolean.TRUE);
        tmpMap.put("p19", Boolean.FALSE);
        tmpMap.put("p110", Boolean.FALSE);
        tmpMap.put("p111", Boolean.TRUE);
        tmpMap.put("p112", Boolean.FALSE);
        tmpMap.put("p113", Boolean.TRUE);
        tmpMap.put("p114", Boolean.TRUE);
        tmpMap.put("p115", Boolean.TRUE);
        tmpMap.put("p116", Boolean.TRUE);
        tmpMap.put("p21", Boolean.TRUE);
        tmpMap.put("p23", Boolean.TRUE);
        tmpMap.put("p24", Boolean.FALSE);
        tmpMap.put("p25", Boolean.FALSE);
        tmpMap.put("p26", Boolean.FALSE);
        tmpMap.put("p27", Boolean.FALSE);
        tmpMap.put("p28", Boolean.FALSE);
        tmpMap.put("p29", Boolean.FALSE);
        tmpMap.put("p210", Boolean.TRUE);
        tmpMap.put("p211", Boolean.FALSE);
        tmpMap.put("p212", Boolean.FALSE);
        tmpMap.put("p31", Boolean.TRUE);
        tmpMap.put("p32", Boolean.TRUE);
        tmpMap.put("p33", Boolean.TRUE);
        tmpMap.put("p34", Boolean.TRUE);
        tmpMap.put("p35", Boolean.TRUE);
        tmpMap.put("p37", Boolean.FALSE);
        tmpMap.put("p38", Boolean.FALSE);
        tmpMap.put("p39", Boolean.FALSE);
        tmpMap.put("p310", Boolean.FALSE);
        tmpMap.put("p311", Boolean.FALSE);
        versionRules.put("1.1.2", tmpMap);

        // Row "1.1.3". Compared with "1.1.1", p113 and p114 become FALSE, and p26, p27, p39 and
        // p311 become TRUE. isEnabledForVersion(d, "1.1.3", "p26") is therefore true when the
        // device row is silent, while "1.1.1" and "1.1.2" give false for the same call.
        tmpMap = new HashMap();
        tmpMap.put("p11", Boolean.TRUE);
        tmpMap.put("p12", Boolean.FALSE);
        tmpMap.put("p14", Boolean.TRUE);
        tmpMap.put("p15", Boolean.TRUE);
        tmpMap.put("p16", Boolean.TRUE);
        tmpMap.put("p17", Boolean.TRUE);
        tmpMap.put("p18", Boolean.TRUE);
        tmpMap.put("p19", Boolean.FALSE);
        tmpMap.put("p110", Boolean.FALSE);
        tmpMap.put("p111", Boolean.TRUE);
        tmpMap.put("p112", Boolean.FALSE);
        tmpMap.put("p113", Boolean.FALSE);
        tmpMap.put("p114", Boolean.FALSE);
        tmpMap.put("p115", Boolean.FALSE);
        tmpMap.put("p116", Boolean.TRUE);
        tmpMap.put("p21", Boolean.TRUE);
        tmpMap.put("p23", Boolean.TRUE);
        tmpMap.put("p24", Boolean.FALSE);
        tmpMap.put("p25", Boolean.FALSE);
        tmpMap.put("p26", Boolean.TRUE);
        tmpMap.put("p27", Boolean.TRUE);
        tmpMap.put("p28", Boolean.FALSE);
        tmpMap.put("p29", Boolean.FALSE);
        tmpMap.put("p210", Boolean.TRUE);
        tmpMap.put("p211", Boolean.FALSE);
        tmpMap.put("p212", Boolean.FALSE);
        tmpMap.put("p31", Boolean.TRUE);
        tmpMap.put("p32", Boolean.TRUE);
        tmpMap.put("p33", Boolean.TRUE);
        tmpMap.put("p34", Boolean.TRUE);
        tmpMap.put("p35", Boolean.TRUE);
        tmpMap.put("p37", Boolean.FALSE);
        tmpMap.put("p38", Boolean.FALSE);
        tmpMap.put("p39", Boolean.TRUE);
        tmpMap.put("p310", Boolean.FALSE);
        tmpMap.put("p311", Boolean.TRUE);
        versionRules.put("1.1.3", tmpMap);


        // Row "1.2.1". p111 is FALSE and p112 is TRUE, the reverse of the "1.1.x" rows, and p113,
        // p114, p115 and p116 are all TRUE. Its p2 and p3 entries match "1.1.1", so only the p1
        // block tells these two rows apart.
        tmpMap = new HashMap();
        tmpMap.put("p11", Boolean.TRUE);
        tmpMap.put("p12", Boolean.FALSE);
        tmpMap.put("p14", Boolean.TRUE);
        tmpMap.put("p15", Boolean.TRUE);
        tmpMap.put("p16", Boolean.TRUE);
        tmpMap.put("p17", Boolean.TRUE);
        tmpMap.put("p18", Boolean.TRUE);
        tmpMap.put("p19", Boolean.FALSE);
        tmpMap.put("p110", Boolean.FALSE);
        tmpMap.put("p111", Boolean.FALSE);
        tmpMap.put("p112", Boolean.TRUE);
        tmpMap.put("p113", Boolean.TRUE);
        tmpMap.put("p114", Boolean.TRUE);
        tmpMap.put("p115", Boolean.TRUE);
        tmpMap.put("p116", Boolean.TRUE);
        tmpMap.put("p21", Boolean.TRUE);
        tmpMap.put("p23", Boolean.TRUE);
        tmpMap.put("p24", Boolean.FALSE);
        tmpMap.put("p25", Boolean.FALSE);
        tmpMap.put("p26", Boolean.FALSE);
        tmpMap.put("p27", Boolean.FALSE);
        tmpMap.put("p28", Boolean.FALSE);
        tmpMap.put("p29", Boolean.FALSE);
        tmpMap.put("p210", Boolean.TRUE);
        tmpMap.put("p211", Boolean.FALSE);
        tmpMap.put("p212", Boolean.FALSE);
        tmpMap.put("p31", Boolean.TRUE);
        tmpMap.put("p32", Boolean.TRUE);
        tmpMap.put("p33", Boolean.TRUE);
        tmpMap.put("p34", Boolean.TRUE);
        tmpMap.put("p35", Boolean.TRUE);
        tmpMap.put("p37", Boolean.FALSE);
        tmpMap.put("p38", Boolean.FALSE);
        tmpMap.put("p39", Boolean.FALSE);
        tmpMap.put("p310", Boolean.FALSE);
        tmpMap.put("p311", Boolean.FALSE);
        versionRules.put("1.2.1", tmpMap);

        // Row "1.2.2" is identical to "1.2.1" except that p115 is FALSE. The p115 step between the
        // first two rows of this prefix therefore runs the opposite way to the step from "1.1.1"
        // to "1.1.2".
        tmpMap = new HashMap();
        tmpMap.put("p11", Boolean.TRUE);
        tmpMap.put("p12", Boolean.FALSE);
        tmpMap.put("p14", Boolean.TRUE);
        tmpMap.put("p15", Boolean.TRUE);
        tmpMap.put("p16", Boolean.TRUE);
        tmpMap.put("p17", Boolean.TRUE);
        tmpMap.put("p18", Boolean.TRUE);
        tmpMap.put("p19", Boolean.FALSE);
        tmpMap.put("p110", Boolean.FALSE);
        tmpMap.put("p111", Boolean.FALSE);
        tmpMap.put("p112", Boolean.TRUE);
        tmpMap.put("p113", Boolean.TRUE);
        tmpMap.put("p114", Boolean.TRUE);
        tmpMap.put("p115", Boolean.FALSE);
        tmpMap.put("p116", Boolean.TRUE);
        tmpMap.put("p21", Boolean.TRUE);
        tmpMap.put("p23", Boolean.TRUE);
        tmpMap.put("p24", Boolean.FALSE);
        tmpMap.put("p25", Boolean.FALSE);
        tmpMap.put("p26", Boolean.FALSE);
        tmpMap.put("p27", Boolean.FALSE);
        tmpMap.put("p28", Boolean.FALSE);
        tmpMap.put("p29", Boolean.FALSE);
        tmpMap.put("p210", Boolean.TRUE);
        tmpMap.put("p211", Boolean.FALSE);
        tmpMap.put("p212", Boolean.FALSE);
        tmpMap.put("p31", Boolean.TRUE);
        tmpMap.put("p32", Boolean.TRUE);
        tmpMap.put("p33", Boolean.TRUE);
        tmpMap.put("p34", Boolean.TRUE);
        tmpMap.put("p35", Boolean.TRUE);
        tmpMap.put("p37", Boolean.FALSE);
        tmpMap.put("p38", Boolean.FALSE);
        tmpMap.put("p39", Boolean.FALSE);
        tmpMap.put("p310", Boolean.FALSE);
        tmpMap.put("p311", Boolean.FALSE);
        versionRules.put("1.2.2", tmpMap);

        // Row "1.2.3" keeps p112 TRUE and p111 FALSE from the "1.2.x" rows but clears p113, p114
        // and p115. It sets p26, p27, p39 and p311 TRUE, the same p2/p3 pattern as "1.1.3".
        tmpMap = new HashMap();
        tmpMap.put("p11", Boolean.TRUE);
        tmpMap.put("p12", Boolean.FALSE);
        tmpMap.put("p14", Boolean.TRUE);
        tmpMap.put("p15", Boolean.TRUE);
        tmpMap.put("p16", Boolean.TRUE);
        tmpMap.put("p17", Boolean.TRUE);
        tmpMap.put("p18", Boolean.TRUE);
        tmpMap.put("p19", Boolean.FALSE);
        tmpMap.put("p110", Boolean.FALSE);
        tmpMap.put("p111", Boolean.FALSE);
        tmpMap.put("p112", Boolean.TRUE);
        tmpMap.put("p113", Boolean.FALSE);
        tmpMap.put("p114", Boolean.FALSE);
        tmpMap.put("p115", Boolean.FALSE);
        tmpMap.put("p116", Boolean.TRUE);
        tmpMap.put("p21", Boolean.TRUE);
        tmpMap.put("p23", Boolean.TRUE);
        tmpMap.put("p24", Boolean.FALSE);
        tmpMap.put("p25", Boolean.FALSE);
        tmpMap.put("p26", Boolean.TRUE);
        tmpMap.put("p27", Boolean.TRUE);
        tmpMap.put("p28", Boolean.FALSE);
        tmpMap.put("p29", Boolean.FALSE);
        tmpMap.put("p210", Boolean.TRUE);
        tmpMap.put("p211", Boolean.FALSE);
        tmpMap.put("p212", Boolean.FALSE);
        tmpMap.put("p31", Boolean.TRUE);
        tmpMap.put("p32", Boolean.TRUE);
        tmpMap.put("p33", Boolean.TRUE);
        tmpMap.put("p34", Boolean.TRUE);
        tmpMap.put("p35", Boolean.TRUE);
        tmpMap.put("p37", Boolean.FALSE);
        tmpMap.put("p38", Boolean.FALSE);
        tmpMap.put("p39", Boolean.TRUE);
        tmpMap.put("p310", Boolean.FALSE);
        tmpMap.put("p311", Boolean.TRUE);
        versionRules.put("1.2.3", tmpMap);

        // Row "1.3.1". Among p111 to p115, only p113 is TRUE. p24, p25, p38 and p311 are TRUE,
        // while p26, p27 and p39 are FALSE. isEnabledForVersion(d, "1.3.1", "p24") is true when
        // the device row allows it, and the same call with "1.1.1" is false.
        tmpMap = new HashMap();
        tmpMap.put("p11", Boolean.TRUE);
        tmpMap.put("p12", Boolean.FALSE);
        tmpMap.put("p14", Boolean.TRUE);
        tmpMap.put("p15", Boolean.TRUE);
        tmpMap.put("p16", Boolean.TRUE);
        tmpMap.put("p17", Boolean.TRUE);
        tmpMap.put("p18", Boolean.TRUE);
        tmpMap.put("p19", Boolean.FALSE);
        tmpMap.put("p110", Boolean.FALSE);
        tmpMap.put("p111", Boolean.FALSE);
        tmpMap.put("p112", Boolean.FALSE);
        tmpMap.put("p113", Boolean.TRUE);
        tmpMap.put("p114", Boolean.FALSE);
        tmpMap.put("p115", Boolean.FALSE);
        tmpMap.put("p116", Boolean.TRUE);
        tmpMap.put("p21", Boolean.TRUE);
        tmpMap.put("p23", Boolean.TRUE);
        tmpMap.put("p24", Boolean.TRUE);
        tmpMap.put("p25", Boolean.TRUE);
        tmpMap.put("p26", Boolean.FALSE);
        tmpMap.put("p27", Boolean.FALSE);
        tmpMap.put("p28", Boolean.FALSE);
        tmpMap.put("p29", Boolean.FALSE);
        tmpMap.put("p210", Boolean.TRUE);
        tmpMap.put("p211", Boolean.FALSE);
        tmpMap.put("p212", Boolean.FALSE);
        tmpMap.put("p31", Boolean.TRUE);
        tmpMap.put("p32", Boolean.TRUE);
        tmpMap.put("p33", Boolean.TRUE);
        tmpMap.put("p34", Boolean.TRUE);
        tmpMap.put("p35", Boolean.TRUE);
        tmpMap.put("p37", Boolean.FALSE);
        tmpMap.put("p38", Boolean.TRUE);
        tmpMap.put("p39", Boolean.FALSE);
        tmpMap.put("p310", Boolean.FALSE);
        tmpMap.put("p311", Boolean.TRUE);
        versionRules.put("1.3.1", tmpMap);

        // Row "1.3.2" matches "1.3.1" entry for entry, so the two keys give identical answers for
        // every switch. A change meant for only one of them must be made in one block and not in
        // the other.
        tmpMap = new HashMap();
        tmpMap.put("p11", Boolean.TRUE);
        tmpMap.put("p12", Boolean.FALSE);
        tmpMap.put("p14", Boolean.TRUE);
        tmpMap.put("p15", Boolean.TRUE);
        tmpMap.put("p16", Boolean.TRUE);
        tmpMap.put("p17", Boolean.TRUE);
        tmpMap.put("p18", Boolean.TRUE);
        tmpMap.put("p19", Boolean.FALSE);
        tmpMap.put("p110", Boolean.FALSE);
        tmpMap.put("p111", Boolean.FALSE);
        tmpMap.put("p112", Boolean.FALSE);
        tmpMap.put("p113", Boolean.TRUE);
        tmpMap.put("p114", Boolean.FALSE);
        tmpMap.put("p115", Boolean.FALSE);
        tmpMap.put("p116", Boolean.TRUE);
        tmpMap.put("p21", Boolean.TRUE);
        tmpMap.put("p23", Boolean.TRUE);
        tmpMap.put("p24", Boolean.TRUE);
        tmpMap.put("p25", Boolean.TRUE);
        tmpMap.put("p26", Boolean.FALSE);
        tmpMap.put("p27", Boolean.FALSE);
        tmpMap.put("p28", Boolean.FALSE);
        tmpMap.put("p29", Boolean.FALSE);
        tmpMap.put("p210", Boolean.TRUE);
        tmpMap.put("p211", Boolean.FALSE);
        tmpMap.put("p212", Boolean.FALSE);
        tmpMap.put("p31", Boolean.TRUE);
        tmpMap.put("p32", Boolean.TRUE);
        tmpMap.put("p33", Boolean.TRUE);
        tmpMap.put("p34", Boolean.TRUE);
        tmpMap.put("p35", Boolean.TRUE);
        tmpMap.put("p37", Boolean.FALSE);
        tmpMap.put("p38", Boolean.TRUE);
        tmpMap.put("p39", Boolean.FALSE);
        tmpMap.put("p310", Boolean.FALSE);
        tmpMap.put("p311", Boolean.TRUE);
        versionRules.put("1.3.2", tmpMap);

        // Row "1.3.3". Every p1 switch from p11 through p115 is FALSE and only p116 stays TRUE,
        // while p24 to p27, p38, p39 and p311 are TRUE. With this key as profileName, any p1
        // lookup other than p116 and the absent p13 returns false, whatever the device row holds.
        tmpMap = new HashMap();
        tmpMap.put("p11", Boolean.FALSE);
        tmpMap.put("p12", Boolean.FALSE);
        tmpMap.put("p14", Boolean.FALSE);
        tmpMap.put("p15", Boolean.FALSE);
        tmpMap.put("p16", Boolean.FALSE);
        tmpMap.put("p17", Boolean.FALSE);
        tmpMap.put("p18", Boolean.FALSE);
        tmpMap.put("p19", Boolean.FALSE);
        tmpMap.put("p110", Boolean.FALSE);
        tmpMap.put("p111", Boolean.FALSE);
        tmpMap.put("p112", Boolean.FALSE);
        tmpMap.put("p113", Boolean.FALSE);
        tmpMap.put("p114", Boolean.FALSE);
        tmpMap.put("p115", Boolean.FALSE);
        tmpMap.put("p116", Boolean.TRUE);
        tmpMap.put("p21", Boolean.TRUE);
        tmpMap.put("p23", Boolean.TRUE);
        tmpMap.put("p24", Boolean.TRUE);
        tmpMap.put("p25", Boolean.TRUE);
        tmpMap.put("p26", Boolean.TRUE);
        tmpMap.put("p27", Boolean.TRUE);
        tmpMap.put("p28", Boolean.FALSE);
        tmpMap.put("p29", Boolean.FALSE);
        tmpMap.put("p210", Boolean.TRUE);
        tmpMap.put("p211", Boolean.FALSE);
        tmpMap.put("p212", Boolean.FALSE);
        tmpMap.put("p31", Boolean.TRUE);
        tmpMap.put("p32", Boolean.TRUE);
        tmpMap.put("p33", Boolean.TRUE);
        tmpMap.put("p34", Boolean.TRUE);
        tmpMap.put("p35", Boolean.TRUE);
        tmpMap.put("p37", Boolean.FALSE);
        tmpMap.put("p38", Boolean.TRUE);
        tmpMap.put("p39", Boolean.TRUE);
        tmpMap.put("p310", Boolean.FALSE);
        tmpMap.put("p311", Boolean.TRUE);
        versionRules.put("1.3.3", tmpMap);

        // Row "1.4.1". p11, p14 to p18, p113 and p116 are TRUE, and p111, p112, p114 and p115 are
        // FALSE. All optional p2 and p3 switches are FALSE, as in "1.1.1". Against "1.1.1", the
        // differences are p111 and p114, both FALSE here.
        tmpMap = new HashMap();
        tmpMap.put("p11", Boolean.TRUE);
        tmpMap.put("p12", Boolean.FALSE);
        tmpMap.put("p14", Boolean.TRUE);
        tmpMap.put("p15", Boolean.TRUE);
        tmpMap.put("p16", Boolean.TRUE);
        tmpMap.put("p17", Boolean.TRUE);
        tmpMap.put("p18", Boolean.TRUE);
        tmpMap.put("p19", Boolean.FALSE);
        tmpMap.put("p110", Boolean.FALSE);
        tmpMap.put("p111", Boolean.FALSE);
        tmpMap.put("p112", Boolean.FALSE);
        tmpMap.put("p113", Boolean.TRUE);
        tmpMap.put("p114", Boolean.FALSE);
        tmpMap.put("p115", Boolean.FALSE);
        tmpMap.put("p116", Boolean.TRUE);
        tmpMap.put("p21", Boolean.TRUE);
        tmpMap.put("p23", Boolean.TRUE);
        tmpMap.put("p24", Boolean.FALSE);
        tmpMap.put("p25", Boolean.FALSE);
        tmpMap.put("p26", Boolean.FALSE);
        tmpMap.put("p27", Boolean.FALSE);
        tmpMap.put("p28", Boolean.FALSE);
        tmpMap.put("p29", Boolean.FALSE);
        tmpMap.put("p210", Boolean.TRUE);
        tmpMap.put("p211", Boolean.FALSE);
        tmpMap.put("p212", Boolean.FALSE);
        tmpMap.put("p31", Boolean.TRUE);
        tmpMap.put("p32", Boolean.TRUE);
        tmpMap.put("p33", Boolean.TRUE);
        tmpMap.put("p34", Boolean.TRUE);
        tmpMap.put("p35", Boolean.TRUE);
        tmpMap.put("p37", Boolean.FALSE);
        tmpMap.put("p38", Boolean.FALSE);
        tmpMap.put("p39", Boolean.FALSE);
        tmpMap.put("p310", Boolean.FALSE);
        tmpMap.put("p311", Boolean.FALSE);
        versionRules.put("1.4.1", tmpMap);

        // Row "1.4.2" has the same entries as "1.4.1". For the same device, isEnabledForVersion
        // gives the same answer for every switch whichever of the two keys is passed.
        tmpMap = new HashMap();
        tmpMap.put("p11", Boolean.TRUE);
        tmpMap.put("p12", Boolean.FALSE);
        tmpMap.put("p14", Boolean.TRUE);
        tmpMap.put("p15", Boolean.TRUE);
        tmpMap.put("p16", Boolean.TRUE);
        tmpMap.put("p17", Boolean.TRUE);
        tmpMap.put("p18", Boolean.TRUE);
        tmpMap.put("p19", Boolean.FALSE);
        tmpMap.put("p110", Boolean.FALSE);
        tmpMap.put("p111", Boolean.FALSE);
        tmpMap.put("p112", Boolean.FALSE);
        tmpMap.put("p113", Boolean.TRUE);
        tmpMap.put("p114", Boolean.FALSE);
        tmpMap.put("p115", Boolean.FALSE);
        tmpMap.put("p116", Boolean.TRUE);
        tmpMap.put("p21", Boolean.TRUE);
        tmpMap.put("p23", Boolean.TRUE);
        tmpMap.put("p24", Boolean.FALSE);
        tmpMap.put("p25", Boolean.FALSE);
        tmpMap.put("p26", Boolean.FALSE);
        tmpMap.put("p27", Boolean.FALSE);
        tmpMap.put("p28", Boolean.FALSE);
        tmpMap.put("p29", Boolean.FALSE);
        tmpMap.put("p210", Boolean.TRUE);
        tmpMap.put("p211", Boolean.FALSE);
        tmpMap.put("p212", Boolean.FALSE);
        tmpMap.put("p31", Boolean.TRUE);
        tmpMap.put("p32", Boolean.TRUE);
        tmpMap.put("p33", Boolean.TRUE);
        tmpMap.put("p34", Boolean.TRUE);
        tmpMap.put("p35", Boolean.TRUE);
        tmpMap.put("p37", Boolean.FALSE);
        tmpMap.put("p38", Boolean.FALSE);
        tmpMap.put("p39", Boolean.FALSE);
        tmpMap.put("p310", Boolean.FALSE);
        tmpMap.put("p311", Boolean.FALSE);
        versionRules.put("1.4.2", tmpMap);

        // Row "1.4.3". The p1 block is all FALSE apart from p116, and p26, p27, p39 and p311 are
        // TRUE. It equals "1.3.3" except that p24, p25 and p38 are FALSE here. For example,
        // isEnabledForVersion(d, "1.4.3", "p38") is false while "1.3.3" allows it.
        tmpMap = new HashMap();
        tmpMap.put("p11", Boolean.FALSE);
        tmpMap.put("p12", Boolean.FALSE);
        tmpMap.put("p14", Boolean.FALSE);
        tmpMap.put("p15", Boolean.FALSE);
        tmpMap.put("p16", Boolean.FALSE);
        tmpMap.put("p17", Boolean.FALSE);
        tmpMap.put("p18", Boolean.FALSE);
        tmpMap.put("p19", Boolean.FALSE);
        tmpMap.put("p110", Boolean.FALSE);
        tmpMap.put("p111", Boolean.FALSE);
        tmpMap.put("p112", Boolean.FALSE);
        tmpMap.put("p113", Boolean.FALSE);
        tmpMap.put("p114", Boolean.FALSE);
        tmpMap.put("p115", Boolean.FALSE);
        tmpMap.put("p116", Boolean.TRUE);
        tmpMap.put("p21", Boolean.TRUE);
        tmpMap.put("p23", Boolean.TRUE);
        tmpMap.put("p24", Boolean.FALSE);
        tmpMap.put("p25", Boolean.FALSE);
        tmpMap.put("p26", Boolean.TRUE);
        tmpMap.put("p27", Boolean.TRUE);
        tmpMap.put("p28", Boolean.FALSE);
        tmpMap.put("p29", Boolean.FALSE);
        tmpMap.put("p210", Boolean.TRUE);
        tmpMap.put("p211", Boolean.FALSE);
        tmpMap.put("p212", Boolean.FALSE);
        tmpMap.put("p31", Boolean.TRUE);
        tmpMap.put("p32", Boolean.TRUE);
        tmpMap.put("p33", Boolean.TRUE);
        tmpMap.put("p34", Boolean.TRUE);
        tmpMap.put("p35", Boolean.TRUE);
        tmpMap.put("p37", Boolean.FALSE);
        tmpMap.put("p38", Boolean.FALSE);
        tmpMap.put("p39", Boolean.TRUE);
        tmpMap.put("p310", Boolean.FALSE);
        tmpMap.put("p311", Boolean.TRUE);
        versionRules.put("1.4.3", tmpMap);

        // Row "2.1.1" is the first row with a p13 entry, which is FALSE. Each "2.x.y" row stores
        // p13 as FALSE and the "1.", "3." and "4." rows have no p13 entry, so with a silent device
        // row p13 is off for the "2." keys and on for the rest. Here p19 and p110 are the TRUE p1
        // switches besides p116, and p11 and p14 to p18 are FALSE.
        tmpMap = new HashMap();
        tmpMap.put("p11", Boolean.FALSE);
        tmpMap.put("p12", Boolean.FALSE);
        tmpMap.put("p13", Boolean.FALSE);
        tmpMap.put("p14", Boolean.FALSE);
        tmpMap.put("p15", Boolean.FALSE);
        tmpMap.put("p16", Boolean.FALSE);
        tmpMap.put("p17", Boolean.FALSE);
        tmpMap.put("p18", Boolean.FALSE);
        // p19 TRUE with p11 and p14 to p18 FALSE is the reverse of the "1.1.x" rows.
        // isEnabledForVersion(d, "2.1.1", "p14") is false where "1.1.1" gives true.
        tmpMap.put("p19", Boolean.TRUE);
        tmpMap.put("p110", Boolean.TRUE);
        tmpMap.put("p111", Boolean.FALSE);
        tmpMap.put("p112", Boolean.FALSE);
        tmpMap.put("p113", Boolean.FALSE);
        tmpMap.put("p114", Boolean.FALSE);
        tmpMap.put("p115", Boolean.FALSE);
        tmpMap.put("p116", Boolean.TRUE);
        tmpMap.put("p21", Boolean.TRUE);
        tmpMap.put("p23", Boolean.TRUE);
        tmpMap.put("p24", Boolean.FALSE);
        tmpMap.put("p25", Boolean.FALSE);
        tmpMap.put("p26", Boolean.FALSE);
        tmpMap.put("p27", Boolean.FALSE);
        tmpMap.put("p28", Boolean.FALSE);
        tmpMap.put("p29", Boolean.FALSE);
        tmpMap.put("p210", Boolean.TRUE);
        tmpMap.put("p211", Boolean.FALSE);
        tmpMap.put("p212", Boolean.FALSE);
        tmpMap.put("p31", Boolean.TRUE);
        tmpMap.put("p32", Boolean.TRUE);
        tmpMap.put("p33", Boolean.TRUE);
        tmpMap.put("p34", Boolean.TRUE);
        tmpMap.put("p35", Boolean.TRUE);
        tmpMap.put("p37", Boolean.FALSE);
        tmpMap.put("p38", Boolean.FALSE);
        tmpMap.put("p39", Boolean.FALSE);
        tmpMap.put("p310", Boolean.FALSE);
        tmpMap.put("p311", Boolean.FALSE);
        versionRules.put("2.1.1", tmpMap);

        // Row "2.1.2" is "2.1.1" with p115 TRUE, the same one-entry step as from "1.1.1" to
        // "1.1.2".
        tmpMap = new HashMap();
        tmpMap.put("p11", Boolean.FALSE);
        tmpMap.put("p12", Boolean.FALSE);
        tmpMap.put("p13", Boolean.FALSE);
        tmpMap.put("p14", Boolean.FALSE);
        tmpMap.put("p15", Boolean.FALSE);
        tmpMap.put("p16", Boolean.FALSE);
        tmpMap.put("p17", Boolean.FALSE);
        tmpMap.put("p18", Boolean.FALSE);
        tmpMap.put("p19", Boolean.TRUE);
        tmpMap.put("p110", Boolean.TRUE);
        tmpMap.put("p111", Boolean.FALSE);
        tmpMap.put("p112", Boolean.FALSE);
        tmpMap.put("p113", Boolean.FALSE);
        tmpMap.put("p114", Boolean.FALSE);
        tmpMap.put("p115", Boolean.TRUE);
        tmpMap.put("p116", Boolean.TRUE);
        tmpMap.put("p21", Boolean.TRUE);
        tmpMap.put("p23", Boolean.TRUE);
        tmpMap.put("p24", Boolean.FALSE);
        tmpMap.put("p25", Boolean.FALSE);
        tmpMap.put("p26", Boolean.FALSE);
        tmpMap.put("p27", Boolean.FALSE);
        tmpMap.put("p28", Boolean.FALSE);
        tmpMap.put("p29", Boolean.FALSE);
        tmpMap.put("p210", Boolean.TRUE);
        tmpMap.put("p211", Boolean.FALSE);
        tmpMap.put("p212", Boolean.FALSE);
        tmpMap.put("p31", Boolean.TRUE);
        tmpMap.put("p32", Boolean.TRUE);
        tmpMap.put("p33", Boolean.TRUE);
        tmpMap.put("p34", Boolean.TRUE);
        tmpMap.put("p35", Boolean.TRUE);
        tmpMap.put("p37", Boolean.FALSE);
        tmpMap.put("p38", Boolean.FALSE);
        tmpMap.put("p39", Boolean.FALSE);
        tmpMap.put("p310", Boolean.FALSE);
        tmpMap.put("p311", Boolean.FALSE);
        versionRules.put("2.1.2", tmpMap);

        // Row "2.1.3". p19 is TRUE and p110 FALSE, and p26, p27, p39 and p311 are TRUE. The row
        // has no p116 entry, so p116 resolves to on through the default rather than a stored TRUE.
        // The answer is the same either way.
        tmpMap = new HashMap();
        tmpMap.put("p11", Boolean.FALSE);
        tmpMap.put("p12", Boolean.FALSE);
        tmpMap.put("p13", Boolean.FALSE);
        tmpMap.put("p14", Boolean.FALSE);
        tmpMap.put("p15", Boolean.FALSE);
        tmpMap.put("p16", Boolean.FALSE);
        tmpMap.put("p17", Boolean.FALSE);
        tmpMap.put("p18", Boolean.FALSE);
        tmpMap.put("p19", Boolean.TRUE);
        tmpMap.put("p110", Boolean.FALSE);
        tmpMap.put("p111", Boolean.FALSE);
        tmpMap.put("p112", Boolean.FALSE);
        tmpMap.put("p113", Boolean.FALSE);
        tmpMap.put("p114", Boolean.FALSE);
        tmpMap.put("p115", Boolean.FALSE);
        tmpMap.put("p21", Boolean.TRUE);
        tmpMap.put("p23", Boolean.TRUE);
        tmpMap.put("p24", Boolean.FALSE);
        tmpMap.put("p25", Boolean.FALSE);
        tmpMap.put("p26", Boolean.TRUE);
        tmpMap.put("p27", Boolean.TRUE);
        tmpMap.put("p28", Boolean.FALSE);
        tmpMap.put("p29", Boolean.FALSE);
        tmpMap.put("p210", Boolean.TRUE);
        tmpMap.put("p211", Boolean.FALSE);
        tmpMap.put("p212", Boolean.FALSE);
        tmpMap.put("p31", Boolean.TRUE);
        tmpMap.put("p32", Boolean.TRUE);
        tmpMap.put("p33", Boolean.TRUE);
        tmpMap.put("p34", Boolean.TRUE);
        tmpMap.put("p35", Boolean.TRUE);
        tmpMap.put("p37", Boolean.FALSE);
        tmpMap.put("p38", Boolean.FALSE);
        tmpMap.put("p39", Boolean.TRUE);
        tmpMap.put("p310", Boolean.FALSE);
        tmpMap.put("p311", Boolean.TRUE);
        versionRules.put("2.1.3", tmpMap);


        // Row "2.2.1" has the same entries as "2.1.2": p19, p110, p115 and p116 TRUE, with the
        // optional p2 and p3 switches FALSE.
        tmpMap = new HashMap();
        tmpMap.put("p11", Boolean.FALSE);
        tmpMap.put("p12", Boolean.FALSE);
        tmpMap.put("p13", Boolean.FALSE);
        tmpMap.put("p14", Boolean.FALSE);
        tmpMap.put("p15", Boolean.FALSE);
        tmpMap.put("p16", Boolean.FALSE);
        tmpMap.put("p17", Boolean.FALSE);
        tmpMap.put("p18", Boolean.FALSE);
        tmpMap.put("p19", Boolean.TRUE);
        tmpMap.put("p110", Boolean.TRUE);
        tmpMap.put("p111", Boolean.FALSE);
        tmpMap.put("p112", Boolean.FALSE);
        tmpMap.put("p113", Boolean.FALSE);
        tmpMap.put("p114", Boolean.FALSE);
        tmpMap.put("p115", Boolean.TRUE);
        tmpMap.put("p116", Boolean.TRUE);
        tmpMap.put("p21", Boolean.TRUE);
        tmpMap.put("p23", Boolean.TRUE);
        tmpMap.put("p24", Boolean.FALSE);
        tmpMap.put("p25", Boolean.FALSE);
        tmpMap.put("p26", Boolean.FALSE);
        tmpMap.put("p27", Boolean.FALSE);
        tmpMap.put("p28", Boolean.FALSE);
        tmpMap.put("p29", Boolean.FALSE);
        tmpMap.put("p210", Boolean.TRUE);
        tmpMap.put("p211", Boolean.FALSE);
        tmpMap.put("p212", Boolean.FALSE);
        tmpMap.put("p31", Boolean.TRUE);
        tmpMap.put("p32", Boolean.TRUE);
        tmpMap.put("p33", Boolean.TRUE);
        tmpMap.put("p34", Boolean.TRUE);
        tmpMap.put("p35", Boolean.TRUE);
        tmpMap.put("p37", Boolean.FALSE);
        tmpMap.put("p38", Boolean.FALSE);
        tmpMap.put("p39", Boolean.FALSE);
        tmpMap.put("p310", Boolean.FALSE);
        tmpMap.put("p311", Boolean.FALSE);
        versionRules.put("2.2.1", tmpMap);

        // Row "2.2.2" has the same entries as "2.1.1", with p115 FALSE again. It differs from
        // "2.2.1" only in that switch.
        tmpMap = new HashMap();
        tmpMap.put("p11", Boolean.FALSE);
        tmpMap.put("p12", Boolean.FALSE);
        tmpMap.put("p13", Boolean.FALSE);
        tmpMap.put("p14", Boolean.FALSE);
        tmpMap.put("p15", Boolean.FALSE);
        tmpMap.put("p16", Boolean.FALSE);
        tmpMap.put("p17", Boolean.FALSE);
        tmpMap.put("p18", Boolean.FALSE);
        tmpMap.put("p19", Boolean.TRUE);
        tmpMap.put("p110", Boolean.TRUE);
        tmpMap.put("p111", Boolean.FALSE);
        tmpMap.put("p112", Boolean.FALSE);
        tmpMap.put("p113", Boolean.FALSE);
        tmpMap.put("p114", Boolean.FALSE);
        tmpMap.put("p115", Boolean.FALSE);
        tmpMap.put("p116", Boolean.TRUE);
        tmpMap.put("p21", Boolean.TRUE);
        tmpMap.put("p23", Boolean.TRUE);
        tmpMap.put("p24", Boolean.FALSE);
        tmpMap.put("p25", Boolean.FALSE);
        tmpMap.put("p26", Boolean.FALSE);
        tmpMap.put("p27", Boolean.FALSE);
        tmpMap.put("p28", Boolean.FALSE);
        tmpMap.put("p29", Boolean.FALSE);
        tmpMap.put("p210", Boolean.TRUE);
        tmpMap.put("p211", Boolean.FALSE);
        tmpMap.put("p212", Boolean.FALSE);
        tmpMap.put("p31", Boolean.TRUE);
        tmpMap.put("p32", Boolean.TRUE);
        tmpMap.put("p33", Boolean.TRUE);
        tmpMap.put("p34", Boolean.TRUE);
        tmpMap.put("p35", Boolean.TRUE);
        tmpMap.put("p37", Boolean.FALSE);
        tmpMap.put("p38", Boolean.FALSE);
        tmpMap.put("p39", Boolean.FALSE);
        tmpMap.put("p310", Boolean.FALSE);
        tmpMap.put("p311", Boolean.FALSE);
        versionRules.put("2.2.2", tmpMap);

        // Row "2.2.3" matches "2.1.3" plus an explicit p116 TRUE. Because a TRUE entry and a
        // missing one give the same result, the two keys answer alike.
        tmpMap = new HashMap();
        tmpMap.put("p11", Boolean.FALSE);
        tmpMap.put("p12", Boolean.FALSE);
        tmpMap.put("p13", Boolean.FALSE);
        tmpMap.put("p14", Boolean.FALSE);
        tmpMap.put("p15", Boolean.FALSE);
        tmpMap.put("p16", Boolean.FALSE);
        tmpMap.put("p17", Boolean.FALSE);
        tmpMap.put("p18", Boolean.FALSE);
        tmpMap.put("p19", Boolean.TRUE);
        tmpMap.put("p110", Boolean.FALSE);
        tmpMap.put("p111", Boolean.FALSE);
        tmpMap.put("p112", Boolean.FALSE);
        tmpMap.put("p113", Boolean.FALSE);
        tmpMap.put("p114", Boolean.FALSE);
        tmpMap.put("p115", Boolean.FALSE);
        tmpMap.put("p116", Boolean.TRUE);
        tmpMap.put("p21", Boolean.TRUE);
        tmpMap.put("p23", Boolean.TRUE);
        tmpMap.put("p24", Boolean.FALSE);
        tmpMap.put("p25", Boolean.FALSE);
        tmpMap.put("p26", Boolean.TRUE);
        tmpMap.put("p27", Boolean.TRUE);
        tmpMap.put("p28", Boolean.FALSE);
        tmpMap.put("p29", Boolean.FALSE);
        tmpMap.put("p210", Boolean.TRUE);
        tmpMap.put("p211", Boolean.FALSE);
        tmpMap.put("p212", Boolean.FALSE);
        tmpMap.put("p31", Boolean.TRUE);
        tmpMap.put("p32", Boolean.TRUE);
        tmpMap.put("p33", Boolean.TRUE);
        tmpMap.put("p34", Boolean.TRUE);
        tmpMap.put("p35", Boolean.TRUE);
        tmpMap.put("p37", Boolean.FALSE);
        tmpMap.put("p38", Boolean.FALSE);
        tmpMap.put("p39", Boolean.TRUE);
        tmpMap.put("p310", Boolean.FALSE);
        tmpMap.put("p311", Boolean.TRUE);
        versionRules.put("2.2.3", tmpMap);


        // Row "2.3.1". p110 is TRUE and p19 FALSE, and p24, p25, p38 and p311 are TRUE. Worked
        // case with a silent device row: isEnabledForVersion(d, "2.3.1", "p19") is false, while
        // "2.2.1" gives true.
        tmpMap = new HashMap();
        tmpMap.put("p11", Boolean.FALSE);
        tmpMap.put("p12", Boolean.FALSE);
        tmpMap.put("p13", Boolean.FALSE);
        tmpMap.put("p14", Boolean.FALSE);
        tmpMap.put("p15", Boolean.FALSE);
        tmpMap.put("p16", Boolean.FALSE);
        tmpMap.put("p17", Boolean.FALSE);
        tmpMap.put("p18", Boolean.FALSE);
        tmpMap.put("p19", Boolean.FALSE);
        tmpMap.put("p110", Boolean.TRUE);
        tmpMap.put("p111", Boolean.FALSE);
        tmpMap.put("p112", Boolean.FALSE);
        tmpMap.put("p113", Boolean.FALSE);
        tmpMap.put("p114", Boolean.FALSE);
        tmpMap.put("p115", Boolean.FALSE);
        tmpMap.put("p116", Boolean.TRUE);
        tmpMap.put("p21", Boolean.TRUE);
        tmpMap.put("p23", Boolean.TRUE);
        tmpMap.put("p24", Boolean.TRUE);
        tmpMap.put("p25", Boolean.TRUE);
        tmpMap.put("p26", Boolean.FALSE);
        tmpMap.put("p27", Boolean.FALSE);
        tmpMap.put("p28", Boolean.FALSE);
        tmpMap.put("p29", Boolean.FALSE);
        tmpMap.put("p210", Boolean.TRUE);
        tmpMap.put("p211", Boolean.FALSE);
        tmpMap.put("p212", Boolean.FALSE);
        tmpMap.put("p31", Boolean.TRUE);
        tmpMap.put("p32", Boolean.TRUE);
        tmpMap.put("p33", Boolean.TRUE);
        tmpMap.put("p34", Boolean.TRUE);
        tmpMap.put("p35", Boolean.TRUE);
        tmpMap.put("p37", Boolean.FALSE);
        tmpMap.put("p38", Boolean.TRUE);
        tmpMap.put("p39", Boolean.FALSE);
        tmpMap.put("p310", Boolean.FALSE);
        tmpMap.put("p311", Boolean.TRUE);
        versionRules.put("2.3.1", tmpMap);

        // Row "2.3.2" is identical to "2.3.1", so both keys answer alike for every switch.
        tmpMap = new HashMap();
        tmpMap.put("p11", Boolean.FALSE);
        tmpMap.put("p12", Boolean.FALSE);
        tmpMap.put("p13", Boolean.FALSE);
        tmpMap.put("p14", Boolean.FALSE);
        tmpMap.put("p15", Boolean.FALSE);
        tmpMap.put("p16", Boolean.FALSE);
        tmpMap.put("p17", Boolean.FALSE);
        tmpMap.put("p18", Boolean.FALSE);
        tmpMap.put("p19", Boolean.FALSE);
        tmpMap.put("p110", Boolean.TRUE);
        tmpMap.put("p111", Boolean.FALSE);
        tmpMap.put("p112", Boolean.FALSE);
        tmpMap.put("p113", Boolean.FALSE);
        tmpMap.put("p114", Boolean.FALSE);
        tmpMap.put("p115", Boolean.FALSE);
        tmpMap.put("p116", Boolean.TRUE);
        tmpMap.put("p21", Boolean.TRUE);
        tmpMap.put("p23", Boolean.TRUE);
        tmpMap.put("p24", Boolean.TRUE);
        tmpMap.put("p25", Boolean.TRUE);
        tmpMap.put("p26", Boolean.FALSE);
        tmpMap.put("p27", Boolean.FALSE);
        tmpMap.put("p28", Boolean.FALSE);
        tmpMap.put("p29", Boolean.FALSE);
        tmpMap.put("p210", Boolean.TRUE);
        tmpMap.put("p211", Boolean.FALSE);
        tmpMap.put("p212", Boolean.FALSE);
        tmpMap.put("p31", Boolean.TRUE);
        tmpMap.put("p32", Boolean.TRUE);
        tmpMap.put("p33", Boolean.TRUE);
        tmpMap.put("p34", Boolean.TRUE);
        tmpMap.put("p35", Boolean.TRUE);
        tmpMap.put("p37", Boolean.FALSE);
        tmpMap.put("p38", Boolean.TRUE);
        tmpMap.put("p39", Boolean.FALSE);
        tmpMap.put("p310", Boolean.FALSE);
        tmpMap.put("p311", Boolean.TRUE);
        versionRules.put("2.3.2", tmpMap);

        // Row "2.3.3". All p1 switches except p116 are FALSE, including p19 and p110. p24 to p27,
        // p38, p39 and p311 are TRUE. Apart from the p13 entry, it holds the same values as
        // "1.3.3".
        tmpMap = new HashMap();
        tmpMap.put("p11", Boolean.FALSE);
        tmpMap.put("p12", Boolean.FALSE);
        tmpMap.put("p13", Boolean.FALSE);
        tmpMap.put("p14", Boolean.FALSE);
        tmpMap.put("p15", Boolean.FALSE);
        tmpMap.put("p16", Boolean.FALSE);
        tmpMap.put("p17", Boolean.FALSE);
        tmpMap.put("p18", Boolean.FALSE);
        tmpMap.put("p19", Boolean.FALSE);
        tmpMap.put("p110", Boolean.FALSE);
        tmpMap.put("p111", Boolean.FALSE);
        tmpMap.put("p112", Boolean.FALSE);
        tmpMap.put("p113", Boolean.FALSE);
        tmpMap.put("p114", Boolean.FALSE);
        tmpMap.put("p115", Boolean.FALSE);
        tmpMap.put("p116", Boolean.TRUE);
        tmpMap.put("p21", Boolean.TRUE);
        tmpMap.put("p23", Boolean.TRUE);
        tmpMap.put("p24", Boolean.TRUE);
        tmpMap.put("p25", Boolean.TRUE);
        tmpMap.put("p26", Boolean.TRUE);
        tmpMap.put("p27", Boolean.TRUE);
        tmpMap.put("p28", Boolean.FALSE);
        tmpMap.put("p29", Boolean.FALSE);
        tmpMap.put("p210", Boolean.TRUE);
        tmpMap.put("p211", Boolean.FALSE);
        tmpMap.put("p212", Boolean.FALSE);
        tmpMap.put("p31", Boolean.TRUE);
        tmpMap.put("p32", Boolean.TRUE);
        tmpMap.put("p33", Boolean.TRUE);
        tmpMap.put("p34", Boolean.TRUE);
        tmpMap.put("p35", Boolean.TRUE);
        tmpMap.put("p37", Boolean.FALSE);
        tmpMap.put("p38", Boolean.TRUE);
        tmpMap.put("p39", Boolean.TRUE);
        tmpMap.put("p310", Boolean.FALSE);
        tmpMap.put("p311", Boolean.TRUE);
        versionRules.put("2.3.3", tmpMap);

        // Row "2.4.1". p110 and p116 are the only TRUE p1 switches, and the optional p2 and p3
        // switches are all FALSE.
        tmpMap = new HashMap();
        tmpMap.put("p11", Boolean.FALSE);
        tmpMap.put("p12", Boolean.FALSE);
        tmpMap.put("p13", Boolean.FALSE);
        tmpMap.put("p14", Boolean.FALSE);
        tmpMap.put("p15", Boolean.FALSE);
        tmpMap.put("p16", Boolean.FALSE);
        tmpMap.put("p17", Boolean.FALSE);
        tmpMap.put("p18", Boolean.FALSE);
        tmpMap.put("p19", Boolean.FALSE);
        tmpMap.put("p110", Boolean.TRUE);
        tmpMap.put("p111", Boolean.FALSE);
        tmpMap.put("p112", Boolean.FALSE);
        tmpMap.put("p113", Boolean.FALSE);
        tmpMap.put("p114", Boolean.FALSE);
        tmpMap.put("p115", Boolean.FALSE);
        tmpMap.put("p116", Boolean.TRUE);
        tmpMap.put("p21", Boolean.TRUE);
        tmpMap.put("p23", Boolean.TRUE);
        tmpMap.put("p24", Boolean.FALSE);
        tmpMap.put("p25", Boolean.FALSE);
        tmpMap.put("p26", Boolean.FALSE);
        tmpMap.put("p27", Boolean.FALSE);
        tmpMap.put("p28", Boolean.FALSE);
        tmpMap.put("p29", Boolean.FALSE);
        tmpMap.put("p210", Boolean.TRUE);
        tmpMap.put("p211", Boolean.FALSE);
        tmpMap.put("p212", Boolean.FALSE);
        tmpMap.put("p31", Boolean.TRUE);
        tmpMap.put("p32", Boolean.TRUE);
        tmpMap.put("p33", Boolean.TRUE);
        tmpMap.put("p34", Boolean.TRUE);
        tmpMap.put("p35", Boolean.TRUE);
        tmpMap.put("p37", Boolean.FALSE);
        tmpMap.put("p38", Boolean.FALSE);
        tmpMap.put("p39", Boolean.FALSE);
        tmpMap.put("p310", Boolean.FALSE);
        tmpMap.put("p311", Boolean.FALSE);
        versionRules.put("2.4.1", tmpMap);

        // Row "2.4.2" has the same entries as "2.4.1".
        tmpMap = new HashMap();
        tmpMap.put("p11", Boolean.FALSE);
        tmpMap.put("p12", Boolean.FALSE);
        tmpMap.put("p13", Boolean.FALSE);
        tmpMap.put("p14", Boolean.FALSE);
        tmpMap.put("p15", Boolean.FALSE);
        tmpMap.put("p16", Boolean.FALSE);
        tmpMap.put("p17", Boolean.FALSE);
        tmpMap.put("p18", Boolean.FALSE);
        tmpMap.put("p19", Boolean.FALSE);
        tmpMap.put("p110", Boolean.TRUE);
        tmpMap.put("p111", Boolean.FALSE);
        tmpMap.put("p112", Boolean.FALSE);
        tmpMap.put("p113", Boolean.FALSE);
        tmpMap.put("p114", Boolean.FALSE);
        tmpMap.put("p115", Boolean.FALSE);
        tmpMap.put("p116", Boolean.TRUE);
        tmpMap.put("p21", Boolean.TRUE);
        tmpMap.put("p23", Boolean.TRUE);
        tmpMap.put("p24", Boolean.FALSE);
        tmpMap.put("p25", Boolean.FALSE);
        tmpMap.put("p26", Boolean.FALSE);
        tmpMap.put("p27", Boolean.FALSE);
        tmpMap.put("p28", Boolean.FALSE);
        tmpMap.put("p29", Boolean.FALSE);
        tmpMap.put("p210", Boolean.TRUE);
        tmpMap.put("p211", Boolean.FALSE);
        tmpMap.put("p212", Boolean.FALSE);
        tmpMap.put("p31", Boolean.TRUE);
        tmpMap.put("p32", Boolean.TRUE);
        tmpMap.put("p33", Boolean.TRUE);
        tmpMap.put("p34", Boolean.TRUE);
        tmpMap.put("p35", Boolean.TRUE);
        tmpMap.put("p37", Boolean.FALSE);
        tmpMap.put("p38", Boolean.FALSE);
        tmpMap.put("p39", Boolean.FALSE);
        tmpMap.put("p310", Boolean.FALSE);
        tmpMap.put("p311", Boolean.FALSE);
        versionRules.put("2.4.2", tmpMap);

        // Row "2.4.3". The p1 switches are FALSE except p116, and p26, p27, p39 and p311 are TRUE.
        // This is the same p2/p3 set as "1.4.3".
        tmpMap = new HashMap();
        tmpMap.put("p11", Boolean.FALSE);
        tmpMap.put("p12", Boolean.FALSE);
        tmpMap.put("p13", Boolean.FALSE);
        tmpMap.put("p14", Boolean.FALSE);
        tmpMap.put("p15", Boolean.FALSE);
        tmpMap.put("p16", Boolean.FALSE);
        tmpMap.put("p17", Boolean.FALSE);
        tmpMap.put("p18", Boolean.FALSE);
        tmpMap.put("p19", Boolean.FALSE);
        tmpMap.put("p110", Boolean.FALSE);
        tmpMap.put("p111", Boolean.FALSE);
        tmpMap.put("p112", Boolean.FALSE);
        tmpMap.put("p113", Boolean.FALSE);
        tmpMap.put("p114", Boolean.FALSE);
        tmpMap.put("p115", Boolean.FALSE);
        tmpMap.put("p116", Boolean.TRUE);
        tmpMap.put("p21", Boolean.TRUE);
        tmpMap.put("p23", Boolean.TRUE);
        tmpMap.put("p24", Boolean.FALSE);
        tmpMap.put("p25", Boolean.FALSE);
        tmpMap.put("p26", Boolean.TRUE);
        tmpMap.put("p27", Boolean.TRUE);
        tmpMap.put("p28", Boolean.FALSE);
        tmpMap.put("p29", Boolean.FALSE);
        tmpMap.put("p210", Boolean.TRUE);
        tmpMap.put("p211", Boolean.FALSE);
        tmpMap.put("p212", Boolean.FALSE);
        tmpMap.put("p31", Boolean.TRUE);
        tmpMap.put("p32", Boolean.TRUE);
        tmpMap.put("p33", Boolean.TRUE);
        tmpMap.put("p34", Boolean.TRUE);
        tmpMap.put("p35", Boolean.TRUE);
        tmpMap.put("p37", Boolean.FALSE);
        tmpMap.put("p38", Boolean.FALSE);
        tmpMap.put("p39", Boolean.TRUE);
        tmpMap.put("p310", Boolean.FALSE);
        tmpMap.put("p311", Boolean.TRUE);
        versionRules.put("2.4.3", tmpMap);

        // Row "3.1.1". Only rows keyed "3.x.y" hold TRUE for p211 or p212; the "1.", "2." and "4."
        // rows store both as FALSE. Here both are TRUE, and p111, p113 and p116 are the TRUE p1
        // switches. Rows keyed "3." have no p13 entry, so p13 defaults to on.
        tmpMap = new HashMap();
        tmpMap.put("p11", Boolean.FALSE);
        tmpMap.put("p12", Boolean.FALSE);
        tmpMap.put("p14", Boolean.FALSE);
        tmpMap.put("p15", Boolean.FALSE);
        tmpMap.put("p16", Boolean.FALSE);
        tmpMap.put("p17", Boolean.FALSE);
        tmpMap.put("p18", Boolean.FALSE);
        tmpMap.put("p19", Boolean.FALSE);
        tmpMap.put("p110", Boolean.FALSE);
        tmpMap.put("p111", Boolean.TRUE);
        tmpMap.put("p112", Boolean.FALSE);
        tmpMap.put("p113", Boolean.TRUE);
        tmpMap.put("p114", Boolean.FALSE);
        tmpMap.put("p115", Boolean.FALSE);
        tmpMap.put("p116", Boolean.TRUE);
        tmpMap.put("p21", Boolean.TRUE);
        tmpMap.put("p23", Boolean.TRUE);
        tmpMap.put("p24", Boolean.FALSE);
        tmpMap.put("p25", Boolean.FALSE);
        tmpMap.put("p26", Boolean.FALSE);
        tmpMap.put("p27", Boolean.FALSE);
        tmpMap.put("p28", Boolean.FALSE);
        tmpMap.put("p29", Boolean.FALSE);
        tmpMap.put("p210", Boolean.TRUE);
        tmpMap.put("p211", Boolean.TRUE);
        tmpMap.put("p212", Boolean.TRUE);
        tmpMap.put("p31", Boolean.TRUE);
        tmpMap.put("p32", Boolean.TRUE);
        tmpMap.put("p33", Boolean.TRUE);
        tmpMap.put("p34", Boolean.TRUE);
        tmpMap.put("p35", Boolean.TRUE);
        tmpMap.put("p37", Boolean.FALSE);
        tmpMap.put("p38", Boolean.FALSE);
        tmpMap.put("p39", Boolean.FALSE);
        tmpMap.put("p310", Boolean.FALSE);
        tmpMap.put("p311", Boolean.FALSE);
        versionRules.put("3.1.1", tmpMap);

        // Row "3.1.2" has the same entries as "3.1.1".
        tmpMap = new HashMap();
        tmpMap.put("p11", Boolean.FALSE);
        tmpMap.put("p12", Boolean.FALSE);
        tmpMap.put("p14", Boolean.FALSE);
        tmpMap.put("p15", Boolean.FALSE);
        tmpMap.put("p16", Boolean.FALSE);
        tmpMap.put("p17", Boolean.FALSE);
        tmpMap.put("p18", Boolean.FALSE);
        tmpMap.put("p19", Boolean.FALSE);
        tmpMap.put("p110", Boolean.FALSE);
        tmpMap.put("p111", Boolean.TRUE);
        tmpMap.put("p112", Boolean.FALSE);
        tmpMap.put("p113", Boolean.TRUE);
        tmpMap.put("p114", Boolean.FALSE);
        tmpMap.put("p115", Boolean.FALSE);
        tmpMap.put("p116", Boolean.TRUE);
        tmpMap.put("p21", Boolean.TRUE);
        tmpMap.put("p23", Boolean.TRUE);
        tmpMap.put("p24", Boolean.FALSE);
        tmpMap.put("p25", Boolean.FALSE);
        tmpMap.put("p26", Boolean.FALSE);
        tmpMap.put("p27", Boolean.FALSE);
        tmpMap.put("p28", Boolean.FALSE);
        tmpMap.put("p29", Boolean.FALSE);
        tmpMap.put("p210", Boolean.TRUE);
        tmpMap.put("p211", Boolean.TRUE);
        tmpMap.put("p212", Boolean.TRUE);
        tmpMap.put("p31", Boolean.TRUE);
        tmpMap.put("p32", Boolean.TRUE);
        tmpMap.put("p33", Boolean.TRUE);
        tmpMap.put("p34", Boolean.TRUE);
        tmpMap.put("p35", Boolean.TRUE);
        tmpMap.put("p37", Boolean.FALSE);
        tmpMap.put("p38", Boolean.FALSE);
        tmpMap.put("p39", Boolean.FALSE);
        tmpMap.put("p310", Boolean.FALSE);
        tmpMap.put("p311", Boolean.FALSE);
        versionRules.put("3.1.2", tmpMap);

        // Row "3.1.3". p111 is TRUE, and p113 and p116 are FALSE. p26, p27, p211, p39 and p311 are
        // TRUE, while p212 is FALSE, so isEnabledForVersion(d, "3.1.3", "p212") is false where
        // "3.1.1" gives true.
        tmpMap = new HashMap();
        tmpMap.put("p11", Boolean.FALSE);
        tmpMap.put("p12", Boolean.FALSE);
        tmpMap.put("p14", Boolean.FALSE);
        tmpMap.put("p15", Boolean.FALSE);
        tmpMap.put("p16", Boolean.FALSE);
        tmpMap.put("p17", Boolean.FALSE);
        tmpMap.put("p18", Boolean.FALSE);
        tmpMap.put("p19", Boolean.FALSE);
        tmpMap.put("p110", Boolean.FALSE);
        tmpMap.put("p111", Boolean.TRUE);
        tmpMap.put("p112", Boolean.FALSE);
        tmpMap.put("p113", Boolean.FALSE);
        tmpMap.put("p114", Boolean.FALSE);
        tmpMap.put("p115", Boolean.FALSE);
        // p116 FALSE here turns off a switch that most rows keep TRUE; within "3.1.x", only this
        // row blocks it.
        tmpMap.put("p116", Boolean.FALSE);
        tmpMap.put("p21", Boolean.TRUE);
        tmpMap.put("p23", Boolean.TRUE);
        tmpMap.put("p24", Boolean.FALSE);
        tmpMap.put("p25", Boolean.FALSE);
        tmpMap.put("p26", Boolean.TRUE);
        tmpMap.put("p27", Boolean.TRUE);
        tmpMap.put("p28", Boolean.FALSE);
        tmpMap.put("p29", Boolean.FALSE);
        tmpMap.put("p210", Boolean.TRUE);
        tmpMap.put("p211", Boolean.TRUE);
        tmpMap.put("p212", Boolean.FALSE);
        tmpMap.put("p31", Boolean.TRUE);
        tmpMap.put("p32", Boolean.TRUE);
        tmpMap.put("p33", Boolean.TRUE);
        tmpMap.put("p34", Boolean.TRUE);
        tmpMap.put("p35", Boolean.TRUE);
        tmpMap.put("p37", Boolean.FALSE);
        tmpMap.put("p38", Boolean.FALSE);
        tmpMap.put("p39", Boolean.TRUE);
        tmpMap.put("p310", Boolean.FALSE);
        tmpMap.put("p311", Boolean.TRUE);
        versionRules.put("3.1.3", tmpMap);

        // Row "3.2.1". p112, p113 and p116 are the TRUE p1 switches, and p111 is FALSE. p211 and
        // p212 are TRUE, and the optional p3 switches are FALSE.
        tmpMap = new HashMap();
        tmpMap.put("p11", Boolean.FALSE);
        tmpMap.put("p12", Boolean.FALSE);
        tmpMap.put("p14", Boolean.FALSE);
        tmpMap.put("p15", Boolean.FALSE);
        tmpMap.put("p16", Boolean.FALSE);
        tmpMap.put("p17", Boolean.FALSE);
        tmpMap.put("p18", Boolean.FALSE);
        tmpMap.put("p19", Boolean.FALSE);
        tmpMap.put("p110", Boolean.FALSE);
        tmpMap.put("p111", Boolean.FALSE);
        tmpMap.put("p112", Boolean.TRUE);
        tmpMap.put("p113", Boolean.TRUE);
        tmpMap.put("p114", Boolean.FALSE);
        tmpMap.put("p115", Boolean.FALSE);
        tmpMap.put("p116", Boolean.TRUE);
        tmpMap.put("p21", Boolean.TRUE);
        tmpMap.put("p23", Boolean.TRUE);
        tmpMap.put("p24", Boolean.FALSE);
        tmpMap.put("p25", Boolean.FALSE);
        tmpMap.put("p26", Boolean.FALSE);
        tmpMap.put("p27", Boolean.FALSE);
        tmpMap.put("p28", Boolean.FALSE);
        tmpMap.put("p29", Boolean.FALSE);
        tmpMap.put("p210", Boolean.TRUE);
        tmpMap.put("p211", Boolean.TRUE);
        tmpMap.put("p212", Boolean.TRUE);
        tmpMap.put("p31", Boolean.TRUE);
        tmpMap.put("p32", Boolean.TRUE);
        tmpMap.put("p33", Boolean.TRUE);
        tmpMap.put("p34", Boolean.TRUE);
        tmpMap.put("p35", Boolean.TRUE);
        tmpMap.put("p37", Boolean.FALSE);
        tmpMap.put("p38", Boolean.FALSE);
        tmpMap.put("p39", Boolean.FALSE);
        tmpMap.put("p310", Boolean.FALSE);
        tmpMap.put("p311", Boolean.FALSE);
        versionRules.put("3.2.1", tmpMap);

        // Row "3.2.2" has the same entries as "3.2.1".
        tmpMap = new HashMap();
        tmpMap.put("p11", Boolean.FALSE);
        tmpMap.put("p12", Boolean.FALSE);
        tmpMap.put("p14", Boolean.FALSE);
        tmpMap.put("p15", Boolean.FALSE);
        tmpMap.put("p16", Boolean.FALSE);
        tmpMap.put("p17", Boolean.FALSE);
        tmpMap.put("p18", Boolean.FALSE);
        tmpMap.put("p19", Boolean.FALSE);
        tmpMap.put("p110", Boolean.FALSE);
        tmpMap.put("p111", Boolean.FALSE);
        tmpMap.put("p112", Boolean.TRUE);
        tmpMap.put("p113", Boolean.TRUE);
        tmpMap.put("p114", Boolean.FALSE);
        tmpMap.put("p115", Boolean.FALSE);
        tmpMap.put("p116", Boolean.TRUE);
        tmpMap.put("p21", Boolean.TRUE);
        tmpMap.put("p23", Boolean.TRUE);
        tmpMap.put("p24", Boolean.FALSE);
        tmpMap.put("p25", Boolean.FALSE);
        tmpMap.put("p26", Boolean.FALSE);
        tmpMap.put("p27", Boolean.FALSE);
        tmpMap.put("p28", Boolean.FALSE);
        tmpMap.put("p29", Boolean.FALSE);
        tmpMap.put("p210", Boolean.TRUE);
        tmpMap.put("p211", Boolean.TRUE);
        tmpMap.put("p212", Boolean.TRUE);
        tmpMap.put("p31", Boolean.TRUE);
        tmpMap.put("p32", Boolean.TRUE);
        tmpMap.put("p33", Boolean.TRUE);
        tmpMap.put("p34", Boolean.TRUE);
        tmpMap.put("p35", Boolean.TRUE);
        tmpMap.put("p37", Boolean.FALSE);
        tmpMap.put("p38", Boolean.FALSE);
        tmpMap.put("p39", Boolean.FALSE);
        tmpMap.put("p310", Boolean.FALSE);
        tmpMap.put("p311", Boolean.FALSE);
        versionRules.put("3.2.2", tmpMap);


        // Row "3.2.3". p112 is the only TRUE p1 switch, and p116 is among the FALSE ones. p26,
        // p27, p211, p39 and p311 are TRUE and p212 is FALSE.
        tmpMap = new HashMap();
        tmpMap.put("p11", Boolean.FALSE);
        tmpMap.put("p12", Boolean.FALSE);
        tmpMap.put("p14", Boolean.FALSE);
        tmpMap.put("p15", Boolean.FALSE);
        tmpMap.put("p16", Boolean.FALSE);
        tmpMap.put("p17", Boolean.FALSE);
        tmpMap.put("p18", Boolean.FALSE);
        tmpMap.put("p19", Boolean.FALSE);
        tmpMap.put("p110", Boolean.FALSE);
        tmpMap.put("p111", Boolean.FALSE);
        tmpMap.put("p112", Boolean.TRUE);
        tmpMap.put("p113", Boolean.FALSE);
        tmpMap.put("p114", Boolean.FALSE);
        tmpMap.put("p115", Boolean.FALSE);
        tmpMap.put("p116", Boolean.FALSE);
        tmpMap.put("p21", Boolean.TRUE);
        tmpMap.put("p23", Boolean.TRUE);
        tmpMap.put("p24", Boolean.FALSE);
        tmpMap.put("p25", Boolean.FALSE);
        tmpMap.put("p26", Boolean.TRUE);
        tmpMap.put("p27", Boolean.TRUE);
        tmpMap.put("p28", Boolean.FALSE);
        tmpMap.put("p29", Boolean.FALSE);
        tmpMap.put("p210", Boolean.TRUE);
        tmpMap.put("p211", Boolean.TRUE);
        tmpMap.put("p212", Boolean.FALSE);
        tmpMap.put("p31", Boolean.TRUE);
        tmpMap.put("p32", Boolean.TRUE);
        tmpMap.put("p33", Boolean.TRUE);
        tmpMap.put("p34", Boolean.TRUE);
        tmpMap.put("p35", Boolean.TRUE);
        tmpMap.put("p37", Boolean.FALSE);
        tmpMap.put("p38", Boolean.FALSE);
        tmpMap.put("p39", Boolean.TRUE);
        tmpMap.put("p310", Boolean.FALSE);
        tmpMap.put("p311", Boolean.TRUE);
        versionRules.put("3.2.3", tmpMap);

        // Row "3.3.1". p113 is the only TRUE p1 switch. p24, p25, p212, p38 and p311 are TRUE, and
        // p211 is FALSE. So isEnabledForVersion(d, "3.3.1", "p211") is false, while "3.1.1" gives
        // true for the same device.
        tmpMap = new HashMap();
        tmpMap.put("p11", Boolean.FALSE);
        tmpMap.put("p12", Boolean.FALSE);
        tmpMap.put("p14", Boolean.FALSE);
        tmpMap.put("p15", Boolean.FALSE);
        tmpMap.put("p16", Boolean.FALSE);
        tmpMap.put("p17", Boolean.FALSE);
        tmpMap.put("p18", Boolean.FALSE);
        tmpMap.put("p19", Boolean.FALSE);
        tmpMap.put("p110", Boolean.FALSE);
        tmpMap.put("p111", Boolean.FALSE);
        tmpMap.put("p112", Boolean.FALSE);
        tmpMap.put("p113", Boolean.TRUE);
        tmpMap.put("p114", Boolean.FALSE);
        tmpMap.put("p115", Boolean.FALSE);
        tmpMap.put("p116", Boolean.FALSE);
        tmpMap.put("p21", Boolean.TRUE);
        tmpMap.put("p23", Boolean.TRUE);
        tmpMap.put("p24", Boolean.TRUE);
        tmpMap.put("p25", Boolean.TRUE);
        tmpMap.put("p26", Boolean.FALSE);
        tmpMap.put("p27", Boolean.FALSE);
        tmpMap.put("p28", Boolean.FALSE);
        tmpMap.put("p29", Boolean.FALSE);
        tmpMap.put("p210", Boolean.TRUE);
        tmpMap.put("p211", Boolean.FALSE);
        tmpMap.put("p212", Boolean.TRUE);
        tmpMap.put("p31", Boolean.TRUE);
        tmpMap.put("p32", Boolean.TRUE);
        tmpMap.put("p33", Boolean.TRUE);
        tmpMap.put("p34", Boolean.TRUE);
        tmpMap.put("p35", Boolean.TRUE);
        tmpMap.put("p37", Boolean.FALSE);
        tmpMap.put("p38", Boolean.TRUE);
        tmpMap.put("p39", Boolean.FALSE);
        tmpMap.put("p310", Boolean.FALSE);
        tmpMap.put("p311", Boolean.TRUE);
        versionRules.put("3.3.1", tmpMap);

        // Row "3.3.2" has the same entries as "3.3.1".
        tmpMap = new HashMap();
        tmpMap.put("p11", Boolean.FALSE);
        tmpMap.put("p12", Boolean.FALSE);
        tmpMap.put("p14", Boolean.FALSE);
        tmpMap.put("p15", Boolean.FALSE);
        tmpMap.put("p16", Boolean.FALSE);
        tmpMap.put("p17", Boolean.FALSE);
        tmpMap.put("p18", Boolean.FALSE);
        tmpMap.put("p19", Boolean.FALSE);
        tmpMap.put("p110", Boolean.FALSE);
        tmpMap.put("p111", Boolean.FALSE);
        tmpMap.put("p112", Boolean.FALSE);
        tmpMap.put("p113", Boolean.TRUE);
        tmpMap.put("p114", Boolean.FALSE);
        tmpMap.put("p115", Boolean.FALSE);
        tmpMap.put("p116", Boolean.FALSE);
        tmpMap.put("p21", Boolean.TRUE);
        tmpMap.put("p23", Boolean.TRUE);
        tmpMap.put("p24", Boolean.TRUE);
        tmpMap.put("p25", Boolean.TRUE);
        tmpMap.put("p26", Boolean.FALSE);
        tmpMap.put("p27", Boolean.FALSE);
        tmpMap.put("p28", Boolean.FALSE);
        tmpMap.put("p29", Boolean.FALSE);
        tmpMap.put("p210", Boolean.TRUE);
        tmpMap.put("p211", Boolean.FALSE);
        tmpMap.put("p212", Boolean.TRUE);
        tmpMap.put("p31", Boolean.TRUE);
        tmpMap.put("p32", Boolean.TRUE);
        tmpMap.put("p33", Boolean.TRUE);
        tmpMap.put("p34", Boolean.TRUE);
        tmpMap.put("p35", Boolean.TRUE);
        tmpMap.put("p37", Boolean.FALSE);
        tmpMap.put("p38", Boolean.TRUE);
        tmpMap.put("p39", Boolean.FALSE);
        tmpMap.put("p310", Boolean.FALSE);
        tmpMap.put("p311", Boolean.TRUE);
        versionRules.put("3.3.2", tmpMap);

        // Row "3.3.3". Every listed p1 switch is FALSE, p116 included. p24 to p27, p38, p39 and
        // p311 are TRUE, and both p211 and p212 are FALSE. With this key, only the unlisted p13
        // can come out on among the p1 switches.
        tmpMap = new HashMap();
        tmpMap.put("p11", Boolean.FALSE);
        tmpMap.put("p12", Boolean.FALSE);
        tmpMap.put("p14", Boolean.FALSE);
        tmpMap.put("p15", Boolean.FALSE);
        tmpMap.put("p16", Boolean.FALSE);
        tmpMap.put("p17", Boolean.FALSE);
        tmpMap.put("p18", Boolean.FALSE);
        tmpMap.put("p19", Boolean.FALSE);
        tmpMap.put("p110", Boolean.FALSE);
        tmpMap.put("p111", Boolean.FALSE);
        tmpMap.put("p112", Boolean.FALSE);
        tmpMap.put("p113", Boolean.FALSE);
        tmpMap.put("p114", Boolean.FALSE);
        tmpMap.put("p115", Boolean.FALSE);
        tmpMap.put("p116", Boolean.FALSE);
        tmpMap.put("p21", Boolean.TRUE);
        tmpMap.put("p23", Boolean.TRUE);
        tmpMap.put("p24", Boolean.TRUE);
        tmpMap.put("p25", Boolean.TRUE);
        tmpMap.put("p26", Boolean.TRUE);
        tmpMap.put("p27", Boolean.TRUE);
        tmpMap.put("p28", Boolean.FALSE);
        tmpMap.put("p29", Boolean.FALSE);
        tmpMap.put("p210", Boolean.TRUE);
        tmpMap.put("p211", Boolean.FALSE);
        tmpMap.put("p212", Boolean.FALSE);
        tmpMap.put("p31", Boolean.TRUE);
        tmpMap.put("p32", Boolean.TRUE);
        tmpMap.put("p33", Boolean.TRUE);
        tmpMap.put("p34", Boolean.TRUE);
        tmpMap.put("p35", Boolean.TRUE);
        tmpMap.put("p37", Boolean.FALSE);
        tmpMap.put("p38", Boolean.TRUE);
        tmpMap.put("p39", Boolean.TRUE);
        tmpMap.put("p310", Boolean.FALSE);
        tmpMap.put("p311", Boolean.TRUE);
        versionRules.put("3.3.3", tmpMap);

        // Row "3.4.1". p113 is the only TRUE p1 switch. p212 is TRUE and p211 FALSE, while p24 to
        // p27 and the optional p3 switches are FALSE.
        tmpMap = new HashMap();
        tmpMap.put("p11", Boolean.FALSE);
        tmpMap.put("p12", Boolean.FALSE);
        tmpMap.put("p14", Boolean.FALSE);
        tmpMap.put("p15", Boolean.FALSE);
        tmpMap.put("p16", Boolean.FALSE);
        tmpMap.put("p17", Boolean.FALSE);
        tmpMap.put("p18", Boolean.FALSE);
        tmpMap.put("p19", Boolean.FALSE);
        tmpMap.put("p110", Boolean.FALSE);
        tmpMap.put("p111", Boolean.FALSE);
        tmpMap.put("p112", Boolean.FALSE);
        tmpMap.put("p113", Boolean.TRUE);
        tmpMap.put("p114", Boolean.FALSE);
        tmpMap.put("p115", Boolean.FALSE);
        tmpMap.put("p116", Boolean.FALSE);
        tmpMap.put("p21", Boolean.TRUE);
        tmpMap.put("p23", Boolean.TRUE);
        tmpMap.put("p24", Boolean.FALSE);
        tmpMap.put("p25", Boolean.FALSE);
        tmpMap.put("p26", Boolean.FALSE);
        tmpMap.put("p27", Boolean.FALSE);
        tmpMap.put("p28", Boolean.FALSE);
        tmpMap.put("p29", Boolean.FALSE);
        tmpMap.put("p210", Boolean.TRUE);
        tmpMap.put("p211", Boolean.FALSE);
        tmpMap.put("p212", Boolean.TRUE);
        tmpMap.put("p31", Boolean.TRUE);
        tmpMap.put("p32", Boolean.TRUE);
        tmpMap.put("p33", Boolean.TRUE);
        tmpMap.put("p34", Boolean.TRUE);
        tmpMap.put("p35", Boolean.TRUE);
        tmpMap.put("p37", Boolean.FALSE);
        tmpMap.put("p38", Boolean.FALSE);
        tmpMap.put("p39", Boolean.FALSE);
        tmpMap.put("p310", Boolean.FALSE);
        tmpMap.put("p311", Boolean.FALSE);
        versionRules.put("3.4.1", tmpMap);

        // Row "3.4.2" has the same entries as "3.4.1".
        tmpMap = new HashMap();
        tmpMap.put("p11", Boolean.FALSE);
        tmpMap.put("p12", Boolean.FALSE);
        tmpMap.put("p14", Boolean.FALSE);
        tmpMap.put("p15", Boolean.FALSE);
        tmpMap.put("p16", Boolean.FALSE);
        tmpMap.put("p17", Boolean.FALSE);
        tmpMap.put("p18", Boolean.FALSE);
        tmpMap.put("p19", Boolean.FALSE);
        tmpMap.put("p110", Boolean.FALSE);
        tmpMap.put("p111", Boolean.FALSE);
        tmpMap.put("p112", Boolean.FALSE);
        tmpMap.put("p113", Boolean.TRUE);
        tmpMap.put("p114", Boolean.FALSE);
        tmpMap.put("p115", Boolean.FALSE);
        tmpMap.put("p116", Boolean.FALSE);
        tmpMap.put("p21", Boolean.TRUE);
        tmpMap.put("p23", Boolean.TRUE);
        tmpMap.put("p24", Boolean.FALSE);
        tmpMap.put("p25", Boolean.FALSE);
        tmpMap.put("p26", Boolean.FALSE);
        tmpMap.put("p27", Boolean.FALSE);
        tmpMap.put("p28", Boolean.FALSE);
        tmpMap.put("p29", Boolean.FALSE);
        tmpMap.put("p210", Boolean.TRUE);
        tmpMap.put("p211", Boolean.FALSE);
        tmpMap.put("p212", Boolean.TRUE);
        tmpMap.put("p31", Boolean.TRUE);
        tmpMap.put("p32", Boolean.TRUE);
        tmpMap.put("p33", Boolean.TRUE);
        tmpMap.put("p34", Boolean.TRUE);
        tmpMap.put("p35", Boolean.TRUE);
        tmpMap.put("p37", Boolean.FALSE);
        tmpMap.put("p38", Boolean.FALSE);
        tmpMap.put("p39", Boolean.FALSE);
        tmpMap.put("p310", Boolean.FALSE);
        tmpMap.put("p311", Boolean.FALSE);
        versionRules.put("3.4.2", tmpMap);

        // Row "3.4.3". All p1 switches are FALSE, and p26, p27, p39 and p311 are TRUE, with p211
        // and p212 FALSE.
        tmpMap = new HashMap();
        tmpMap.put("p11", Boolean.FALSE);
        tmpMap.put("p12", Boolean.FALSE);
        tmpMap.put("p14", Boolean.FALSE);
        tmpMap.put("p15", Boolean.FALSE);
        tmpMap.put("p16", Boolean.FALSE);
        tmpMap.put("p17", Boolean.FALSE);
        tmpMap.put("p18", Boolean.FALSE);
        tmpMap.put("p19", Boolean.FALSE);
        tmpMap.put("p110", Boolean.FALSE);
        tmpMap.put("p111", Boolean.FALSE);
        tmpMap.put("p112", Boolean.FALSE);
        tmpMap.put("p113", Boolean.FALSE);
        tmpMap.put("p114", Boolean.FALSE);
        tmpMap.put("p115", Boolean.FALSE);
        tmpMap.put("p116", Boolean.FALSE);
        tmpMap.put("p21", Boolean.TRUE);
        tmpMap.put("p23", Boolean.TRUE);
        tmpMap.put("p24", Boolean.FALSE);
        tmpMap.put("p25", Boolean.FALSE);
        tmpMap.put("p26", Boolean.TRUE);
        tmpMap.put("p27", Boolean.TRUE);
        tmpMap.put("p28", Boolean.FALSE);
        tmpMap.put("p29", Boolean.FALSE);
        tmpMap.put("p210", Boolean.TRUE);
        tmpMap.put("p211", Boolean.FALSE);
        tmpMap.put("p212", Boolean.FALSE);
        tmpMap.put("p31", Boolean.TRUE);
        tmpMap.put("p32", Boolean.TRUE);
        tmpMap.put("p33", Boolean.TRUE);
        tmpMap.put("p34", Boolean.TRUE);
        tmpMap.put("p35", Boolean.TRUE);
        tmpMap.put("p37", Boolean.FALSE);
        tmpMap.put("p38", Boolean.FALSE);
        tmpMap.put("p39", Boolean.TRUE);
        tmpMap.put("p310", Boolean.FALSE);
        tmpMap.put("p311", Boolean.TRUE);
        versionRules.put("3.4.3", tmpMap);

        // Row "4.1.1" matches "1.1.1" except for p11, which every "4." row stores as FALSE. With a
        // silent device row, isEnabledForVersion(d, "4.1.1", "p11") is false, while "1.1.1" gives
        // true.
        tmpMap = new HashMap();
        tmpMap.put("p11", Boolean.FALSE);
        tmpMap.put("p12", Boolean.FALSE);
        tmpMap.put("p14", Boolean.TRUE);
        tmpMap.put("p15", Boolean.TRUE);
        tmpMap.put("p16", Boolean.TRUE);
        tmpMap.put("p17", Boolean.TRUE);
        tmpMap.put("p18", Boolean.TRUE);
        tmpMap.put("p19", Boolean.FALSE);
        tmpMap.put("p110", Boolean.FALSE);
        tmpMap.put("p111", Boolean.TRUE);
        tmpMap.put("p112", Boolean.FALSE);
        tmpMap.put("p113", Boolean.TRUE);
        tmpMap.put("p114", Boolean.TRUE);
        tmpMap.put("p115", Boolean.FALSE);
        tmpMap.put("p116", Boolean.TRUE);
        tmpMap.put("p21", Boolean.TRUE);
        tmpMap.put("p23", Boolean.TRUE);
        tmpMap.put("p24", Boolean.FALSE);
        tmpMap.put("p25", Boolean.FALSE);
        tmpMap.put("p26", Boolean.FALSE);
        tmpMap.put("p27", Boolean.FALSE);
        tmpMap.put("p28", Boolean.FALSE);
        tmpMap.put("p29", Boolean.FALSE);
        tmpMap.put("p210", Boolean.TRUE);
        tmpMap.put("p211", Boolean.FALSE);
        tmpMap.put("p212", Boolean.FALSE);
        tmpMap.put("p31", Boolean.TRUE);
        tmpMap.put("p32", Boolean.TRUE);
        tmpMap.put("p33", Boolean.TRUE);
        tmpMap.put("p34", Boolean.TRUE);
        tmpMap.put("p35", Boolean.TRUE);
        tmpMap.put("p37", Boolean.FALSE);
        tmpMap.put("p38", Boolean.FALSE);
        tmpMap.put("p39", Boolean.FALSE);
        tmpMap.put("p310", Boolean.FALSE);
        tmpMap.put("p311", Boolean.FALSE);
        versionRules.put("4.1.1", tmpMap);

        // Row "4.1.2" is "4.1.1" with p115 TRUE, the same relation "1.1.2" has to "1.1.1".
        tmpMap = new HashMap();
        tmpMap.put("p11", Boolean.FALSE);
        tmpMap.put("p12", Boolean.FALSE);
        tmpMap.put("p14", Boolean.TRUE);
        tmpMap.put("p15", Boolean.TRUE);
        tmpMap.put("p16", Boolean.TRUE);
        tmpMap.put("p17", Boolean.TRUE);
        tmpMap.put("p18", Boolean.TRUE);
        tmpMap.put("p19", Boolean.FALSE);
        tmpMap.put("p110", Boolean.FALSE);
        tmpMap.put("p111", Boolean.TRUE);
        tmpMap.put("p112", Boolean.FALSE);
        tmpMap.put("p113", Boolean.TRUE);
        tmpMap.put("p114", Boolean.TRUE);
        tmpMap.put("p115", Boolean.TRUE);
        tmpMap.put("p116", Boolean.TRUE);
        tmpMap.put("p21", Boolean.TRUE);
        tmpMap.put("p23", Boolean.TRUE);
        tmpMap.put("p24", Boolean.FALSE);
        tmpMap.put("p25", Boolean.FALSE);
        tmpMap.put("p26", Boolean.FALSE);
        tmpMap.put("p27", Boolean.FALSE);
        tmpMap.put("p28", Boolean.FALSE);
        tmpMap.put("p29", Boolean.FALSE);
        tmpMap.put("p210", Boolean.TRUE);
        tmpMap.put("p211", Boolean.FALSE);
        tmpMap.put("p212", Boolean.FALSE);
        tmpMap.put("p31", Boolean.TRUE);
        tmpMap.put("p32", Boolean.TRUE);
        tmpMap.put("p33", Boolean.TRUE);
        tmpMap.put("p34", Boolean.TRUE);
        tmpMap.put("p35", Boolean.TRUE);
        tmpMap.put("p37", Boolean.FALSE);
        tmpMap.put("p38", Boolean.FALSE);
        tmpMap.put("p39", Boolean.FALSE);
        tmpMap.put("p310", Boolean.FALSE);
        tmpMap.put("p311", Boolean.FALSE);
        versionRules.put("4.1.2", tmpMap);

        // Row "4.1.3". p14 to p18 and p111 are TRUE, and p113 to p115 are FALSE. p26, p27 and p39
        // are TRUE but p311 is FALSE, unlike "1.1.3", where p311 is TRUE.
        tmpMap = new HashMap();
        tmpMap.put("p11", Boolean.FALSE);
        tmpMap.put("p12", Boolean.FALSE);
        tmpMap.put("p14", Boolean.TRUE);
        tmpMap.put("p15", Boolean.TRUE);
        tmpMap.put("p16", Boolean.TRUE);
        tmpMap.put("p17", Boolean.TRUE);
        tmpMap.put("p18", Boolean.TRUE);
        tmpMap.put("p19", Boolean.FALSE);
        tmpMap.put("p110", Boolean.FALSE);
        tmpMap.put("p111", Boolean.TRUE);
        tmpMap.put("p112", Boolean.FALSE);
        tmpMap.put("p113", Boolean.FALSE);
        tmpMap.put("p114", Boolean.FALSE);
        tmpMap.put("p115", Boolean.FALSE);
        tmpMap.put("p116", Boolean.TRUE);
        tmpMap.put("p21", Boolean.TRUE);
        tmpMap.put("p23", Boolean.TRUE);
        tmpMap.put("p24", Boolean.FALSE);
        tmpMap.put("p25", Boolean.FALSE);
        tmpMap.put("p26", Boolean.TRUE);
        tmpMap.put("p27", Boolean.TRUE);
        tmpMap.put("p28", Boolean.FALSE);
        tmpMap.put("p29", Boolean.FALSE);
        tmpMap.put("p210", Boolean.TRUE);
        tmpMap.put("p211", Boolean.FALSE);
        tmpMap.put("p212", Boolean.FALSE);
        tmpMap.put("p31", Boolean.TRUE);
        tmpMap.put("p32", Boolean.TRUE);
        tmpMap.put("p33", Boolean.TRUE);
        tmpMap.put("p34", Boolean.TRUE);
        tmpMap.put("p35", Boolean.TRUE);
        tmpMap.put("p37", Boolean.FALSE);
        tmpMap.put("p38", Boolean.FALSE);
        tmpMap.put("p39", Boolean.TRUE);
        tmpMap.put("p310", Boolean.FALSE);
        tmpMap.put("p311", Boolean.FALSE);
        versionRules.put("4.1.3", tmpMap);

        // Row "4.2.1" matches "1.2.1" apart from p11 being FALSE.
        tmpMap = new HashMap();
        tmpMap.put("p11", Boolean.FALSE);
        tmpMap.put("p12", Boolean.FALSE);
        tmpMap.put("p14", Boolean.TRUE);
        tmpMap.put("p15", Boolean.TRUE);
        tmpMap.put("p16", Boolean.TRUE);
        tmpMap.put("p17", Boolean.TRUE);
        tmpMap.put("p18", Boolean.TRUE);
        tmpMap.put("p19", Boolean.FALSE);
        tmpMap.put("p110", Boolean.FALSE);
        tmpMap.put("p111", Boolean.FALSE);
        tmpMap.put("p112", Boolean.TRUE);
        tmpMap.put("p113", Boolean.TRUE);
        tmpMap.put("p114", Boolean.TRUE);
        tmpMap.put("p115", Boolean.TRUE);
        tmpMap.put("p116", Boolean.TRUE);
        tmpMap.put("p21", Boolean.TRUE);
        tmpMap.put("p23", Boolean.TRUE);
        tmpMap.put("p24", Boolean.FALSE);
        tmpMap.put("p25", Boolean.FALSE);
        tmpMap.put("p26", Boolean.FALSE);
        tmpMap.put("p27", Boolean.FALSE);
        tmpMap.put("p28", Boolean.FALSE);
        tmpMap.put("p29", Boolean.FALSE);
        tmpMap.put("p210", Boolean.TRUE);
        tmpMap.put("p211", Boolean.FALSE);
        tmpMap.put("p212", Boolean.FALSE);
        tmpMap.put("p31", Boolean.TRUE);
        tmpMap.put("p32", Boolean.TRUE);
        tmpMap.put("p33", Boolean.TRUE);
        tmpMap.put("p34", Boolean.TRUE);
        tmpMap.put("p35", Boolean.TRUE);
        tmpMap.put("p37", Boolean.FALSE);
        tmpMap.put("p38", Boolean.FALSE);
        tmpMap.put("p39", Boolean.FALSE);
        tmpMap.put("p310", Boolean.FALSE);
        tmpMap.put("p311", Boolean.FALSE);
        versionRules.put("4.2.1", tmpMap);

        // Row "4.2.2" matches "1.2.2" apart from p11 being FALSE.
        tmpMap = new HashMap();
        tmpMap.put("p11", Boolean.FALSE);
        tmpMap.put("p12", Boolean.FALSE);
        tmpMap.put("p14", Boolean.TRUE);
        tmpMap.put("p15", Boolean.TRUE);
        tmpMap.put("p16", Boolean.TRUE);
        tmpMap.put("p17", Boolean.TRUE);
        tmpMap.put("p18", Boolean.TRUE);
        tmpMap.put("p19", Boolean.FALSE);
        tmpMap.put("p110", Boolean.FALSE);
        tmpMap.put("p111", Boolean.FALSE);
        tmpMap.put("p112", Boolean.TRUE);
        tmpMap.put("p113", Boolean.TRUE);
        tmpMap.put("p114", Boolean.TRUE);
        tmpMap.put("p115", Boolean.FALSE);
        tmpMap.put("p116", Boolean.TRUE);
        tmpMap.put("p21", Boolean.TRUE);
        tmpMap.put("p23", Boolean.TRUE);
        tmpMap.put("p24", Boolean.FALSE);
        tmpMap.put("p25", Boolean.FALSE);
        tmpMap.put("p26", Boolean.FALSE);
        tmpMap.put("p27", Boolean.FALSE);
        tmpMap.put("p28", Boolean.FALSE);
        tmpMap.put("p29", Boolean.FALSE);
        tmpMap.put("p210", Boolean.TRUE);
        tmpMap.put("p211", Boolean.FALSE);
        tmpMap.put("p212", Boolean.FALSE);
        tmpMap.put("p31", Boolean.TRUE);
        tmpMap.put("p32", Boolean.TRUE);
        tmpMap.put("p33", Boolean.TRUE);
        tmpMap.put("p34", Boolean.TRUE);
        tmpMap.put("p35", Boolean.TRUE);
        tmpMap.put("p37", Boolean.FALSE);
        tmpMap.put("p38", Boolean.FALSE);
        tmpMap.put("p39", Boolean.FALSE);
        tmpMap.put("p310", Boolean.FALSE);
        tmpMap.put("p311", Boolean.FALSE);
        versionRules.put("4.2.2", tmpMap);

        // Row "4.2.3". p112 is TRUE and p113 to p115 are FALSE, and p26, p27, p39 and p311 are
        // TRUE. It matches "1.2.3" apart from p11.
        tmpMap = new HashMap();
        tmpMap.put("p11", Boolean.FALSE);
        tmpMap.put("p12", Boolean.FALSE);
        tmpMap.put("p14", Boolean.TRUE);
        tmpMap.put("p15", Boolean.TRUE);
        tmpMap.put("p16", Boolean.TRUE);
        tmpMap.put("p17", Boolean.TRUE);
        tmpMap.put("p18", Boolean.TRUE);
        tmpMap.put("p19", Boolean.FALSE);
        tmpMap.put("p110", Boolean.FALSE);
        tmpMap.put("p111", Boolean.FALSE);
        tmpMap.put("p112", Boolean.TRUE);
        // A second put for p112 replaces the value just stored with the same TRUE. The row still
        // holds a single p112 entry, and the results are unchanged.
        tmpMap.put("p112", Boolean.TRUE);
        tmpMap.put("p113", Boolean.FALSE);
        tmpMap.put("p114", Boolean.FALSE);
        tmpMap.put("p115", Boolean.FALSE);
        tmpMap.put("p116", Boolean.TRUE);
        tmpMap.put("p21", Boolean.TRUE);
        tmpMap.put("p23", Boolean.TRUE);
        tmpMap.put("p24", Boolean.FALSE);
        tmpMap.put("p25", Boolean.FALSE);
        tmpMap.put("p26", Boolean.TRUE);
        tmpMap.put("p27", Boolean.TRUE);
        tmpMap.put("p28", Boolean.FALSE);
        tmpMap.put("p29", Boolean.FALSE);
        tmpMap.put("p210", Boolean.TRUE);
        tmpMap.put("p211", Boolean.FALSE);
        tmpMap.put("p212", Boolean.FALSE);
        tmpMap.put("p31", Boolean.TRUE);
        tmpMap.put("p32", Boolean.TRUE);
        tmpMap.put("p33", Boolean.TRUE);
        tmpMap.put("p34", Boolean.TRUE);
        tmpMap.put("p35", Boolean.TRUE);
        tmpMap.put("p37", Boolean.FALSE);
        tmpMap.put("p38", Boolean.FALSE);
        tmpMap.put("p39", Boolean.TRUE);
        tmpMap.put("p310", Boolean.FALSE);
        tmpMap.put("p311", Boolean.TRUE);
        versionRules.put("4.2.3", tmpMap);

        // Row "4.3.1". p14 to p18, p113 and p116 are TRUE, and p24, p25 and p38 are TRUE while
        // p311 stays FALSE.
        tmpMap = new HashMap();
        tmpMap.put("p11", Boolean.FALSE);
        tmpMap.put("p12", Boolean.FALSE);
        tmpMap.put("p14", Boolean.TRUE);
        tmpMap.put("p15", Boolean.TRUE);
        tmpMap.put("p16", Boolean.TRUE);
        tmpMap.put("p17", Boolean.TRUE);
        tmpMap.put("p18", Boolean.TRUE);
        tmpMap.put("p19", Boolean.FALSE);
        tmpMap.put("p110", Boolean.FALSE);
        tmpMap.put("p111", Boolean.FALSE);
        tmpMap.put("p112", Boolean.FALSE);
        tmpMap.put("p113", Boolean.TRUE);
        tmpMap.put("p114", Boolean.FALSE);
        tmpMap.put("p115", Boolean.FALSE);
        tmpMap.put("p116", Boolean.TRUE);
        tmpMap.put("p21", Boolean.TRUE);
        tmpMap.put("p23", Boolean.TRUE);
        tmpMap.put("p24", Boolean.TRUE);
        tmpMap.put("p25", Boolean.TRUE);
        tmpMap.put("p26", Boolean.FALSE);
        tmpMap.put("p27", Boolean.FALSE);
        tmpMap.put("p28", Boolean.FALSE);
        tmpMap.put("p29", Boolean.FALSE);
        tmpMap.put("p210", Boolean.TRUE);
        tmpMap.put("p211", Boolean.FALSE);
        tmpMap.put("p212", Boolean.FALSE);
        tmpMap.put("p31", Boolean.TRUE);
        tmpMap.put("p32", Boolean.TRUE);
        tmpMap.put("p33", Boolean.TRUE);
        tmpMap.put("p34", Boolean.TRUE);
        tmpMap.put("p35", Boolean.TRUE);
        tmpMap.put("p37", Boolean.FALSE);
        tmpMap.put("p38", Boolean.TRUE);
        tmpMap.put("p39", Boolean.FALSE);
        tmpMap.put("p310", Boolean.FALSE);
        // p311 FALSE is the only entry separating this row from "4.3.2" below.
        tmpMap.put("p311", Boolean.FALSE);
        versionRules.put("4.3.1", tmpMap);

        // Row "4.3.2" is "4.3.1" with p311 TRUE. Worked case with a silent device row:
        // isEnabledForVersion(d, "4.3.2", "p311") is true, while "4.3.1" gives false.
        tmpMap = new HashMap();
        tmpMap.put("p11", Boolean.FALSE);
        tmpMap.put("p12", Boolean.FALSE);
        tmpMap.put("p14", Boolean.TRUE);
        tmpMap.put("p15", Boolean.TRUE);
        tmpMap.put("p16", Boolean.TRUE);
        tmpMap.put("p17", Boolean.TRUE);
        tmpMap.put("p18", Boolean.TRUE);
        tmpMap.put("p19", Boolean.FALSE);
        tmpMap.put("p110", Boolean.FALSE);
        tmpMap.put("p111", Boolean.FALSE);
        tmpMap.put("p112", Boolean.FALSE);
        tmpMap.put("p113", Boolean.TRUE);
        tmpMap.put("p114", Boolean.FALSE);
        tmpMap.put("p115", Boolean.FALSE);
        tmpMap.put("p116", Boolean.TRUE);
        tmpMap.put("p21", Boolean.TRUE);
        tmpMap.put("p23", Boolean.TRUE);
        tmpMap.put("p24", Boolean.TRUE);
        tmpMap.put("p25", Boolean.TRUE);
        tmpMap.put("p26", Boolean.FALSE);
        tmpMap.put("p27", Boolean.FALSE);
        tmpMap.put("p28", Boolean.FALSE);
        tmpMap.put("p29", Boolean.FALSE);
        tmpMap.put("p210", Boolean.TRUE);
        tmpMap.put("p211", Boolean.FALSE);
        tmpMap.put("p212", Boolean.FALSE);
        tmpMap.put("p31", Boolean.TRUE);
        tmpMap.put("p32", Boolean.TRUE);
        tmpMap.put("p33", Boolean.TRUE);
        tmpMap.put("p34", Boolean.TRUE);
        tmpMap.put("p35", Boolean.TRUE);
        tmpMap.put("p37", Boolean.FALSE);
        tmpMap.put("p38", Boolean.TRUE);
        tmpMap.put("p39", Boolean.FALSE);
        tmpMap.put("p310", Boolean.FALSE);
        tmpMap.put("p311", Boolean.TRUE);
        versionRules.put("4.3.2", tmpMap);

        // Row "4.3.3". All p1 switches are FALSE except p116, and p24 to p27, p38, p39 and p311
        // are TRUE. It has the same entries as "1.3.3"; "2.3.3" holds these plus p13 FALSE.
        tmpMap = new HashMap();
        tmpMap.put("p11", Boolean.FALSE);
        tmpMap.put("p12", Boolean.FALSE);
        tmpMap.put("p14", Boolean.FALSE);
        tmpMap.put("p15", Boolean.FALSE);
        tmpMap.put("p16", Boolean.FALSE);
        tmpMap.put("p17", Boolean.FALSE);
        tmpMap.put("p18", Boolean.FALSE);
        tmpMap.put("p19", Boolean.FALSE);
        tmpMap.put("p110", Boolean.FALSE);
        tmpMap.put("p111", Boolean.FALSE);
        tmpMap.put("p112", Boolean.FALSE);
        tmpMap.put("p113", Boolean.FALSE);
        tmpMap.put("p114", Boolean.FALSE);
        tmpMap.put("p115", Boolean.FALSE);
        tmpMap.put("p116", Boolean.TRUE);
        tmpMap.put("p21", Boolean.TRUE);
        tmpMap.put("p23", Boolean.TRUE);
        tmpMap.put("p24", Boolean.TRUE);
        tmpMap.put("p25", Boolean.TRUE);
        tmpMap.put("p26", Boolean.TRUE);
        tmpMap.put("p27", Boolean.TRUE);
        tmpMap.put("p28", Boolean.FALSE);
        tmpMap.put("p29", Boolean.FALSE);
        tmpMap.put("p210", Boolean.TRUE);
        tmpMap.put("p211", Boolean.FALSE);
        tmpMap.put("p212", Boolean.FALSE);
        tmpMap.put("p31", Boolean.TRUE);
        tmpMap.put("p32", Boolean.TRUE);
        tmpMap.put("p33", Boolean.TRUE);
        tmpMap.put("p34", Boolean.TRUE);
        tmpMap.put("p35", Boolean.TRUE);
        tmpMap.put("p37", Boolean.FALSE);
        tmpMap.put("p38", Boolean.TRUE);
        tmpMap.put("p39", Boolean.TRUE);
        tmpMap.put("p310", Boolean.FALSE);
        tmpMap.put("p311", Boolean.TRUE);
        versionRules.put("4.3.3", tmpMap);

        // Row "4.4.1". p14 to p18, p113 and p116 are TRUE, and the optional p2 and p3 switches are
        // all FALSE. It equals "1.4.1" except that p11 is FALSE.
        tmpMap = new HashMap();
        tmpMap.put("p11", Boolean.FALSE);
        tmpMap.put("p12", Boolean.FALSE);
        tmpMap.put("p14", Boolean.TRUE);
        tmpMap.put("p15", Boolean.TRUE);
        tmpMap.put("p16", Boolean.TRUE);
        tmpMap.put("p17", Boolean.TRUE);
        tmpMap.put("p18", Boolean.TRUE);
        tmpMap.put("p19", Boolean.FALSE);
        tmpMap.put("p110", Boolean.FALSE);
        tmpMap.put("p111", Boolean.FALSE);
        tmpMap.put("p112", Boolean.FALSE);
        tmpMap.put("p113", Boolean.TRUE);
        tmpMap.put("p114", Boolean.FALSE);
        tmpMap.put("p115", Boolean.FALSE);
        tmpMap.put("p116", Boolean.TRUE);
        tmpMap.put("p21", Boolean.TRUE);
        tmpMap.put("p23", Boolean.TRUE);
        tmpMap.put("p24", Boolean.FALSE);
        tmpMap.put("p25", Boolean.FALSE);
        tmpMap.put("p26", Boolean.FALSE);
        tmpMap.put("p27", Boolean.FALSE);
        tmpMap.put("p28", Boolean.FALSE);
        tmpMap.put("p29", Boolean.FALSE);
        tmpMap.put("p210", Boolean.TRUE);
        tmpMap.put("p211", Boolean.FALSE);
        tmpMap.put("p212", Boolean.FALSE);
        tmpMap.put("p31", Boolean.TRUE);
        tmpMap.put("p32", Boolean.TRUE);
        tmpMap.put("p33", Boolean.TRUE);
        tmpMap.put("p34", Boolean.TRUE);
        tmpMap.put("p35", Boolean.TRUE);
        tmpMap.put("p37", Boolean.FALSE);
        tmpMap.put("p38", Boolean.FALSE);
        tmpMap.put("p39", Boolean.FALSE);
        tmpMap.put("p310", Boolean.FALSE);
        tmpMap.put("p311", Boolean.FALSE);
        versionRules.put("4.4.1", tmpMap);

        // Row "4.4.2" has the same entries as "4.4.1".
        tmpMap = new HashMap();
        tmpMap.put("p11", Boolean.FALSE);
        tmpMap.put("p12", Boolean.FALSE);
        tmpMap.put("p14", Boolean.TRUE);
        tmpMap.put("p15", Boolean.TRUE);
        tmpMap.put("p16", Boolean.TRUE);
        tmpMap.put("p17", Boolean.TRUE);
        tmpMap.put("p18", Boolean.TRUE);
        tmpMap.put("p19", Boolean.FALSE);
        tmpMap.put("p110", Boolean.FALSE);
        tmpMap.put("p111", Boolean.FALSE);
        tmpMap.put("p112", Boolean.FALSE);
        tmpMap.put("p113", Boolean.TRUE);
        tmpMap.put("p114", Boolean.FALSE);
        tmpMap.put("p115", Boolean.FALSE);
        tmpMap.put("p116", Boolean.TRUE);
        tmpMap.put("p21", Boolean.TRUE);
        tmpMap.put("p23", Boolean.TRUE);
        tmpMap.put("p24", Boolean.FALSE);
        tmpMap.put("p25", Boolean.FALSE);
        tmpMap.put("p26", Boolean.FALSE);
        tmpMap.put("p27", Boolean.FALSE);
        tmpMap.put("p28", Boolean.FALSE);
        tmpMap.put("p29", Boolean.FALSE);
        tmpMap.put("p210", Boolean.TRUE);
        tmpMap.put("p211", Boolean.FALSE);
        tmpMap.put("p212", Boolean.FALSE);
        tmpMap.put("p31", Boolean.TRUE);
        tmpMap.put("p32", Boolean.TRUE);
        tmpMap.put("p33", Boolean.TRUE);
        tmpMap.put("p34", Boolean.TRUE);
        tmpMap.put("p35", Boolean.TRUE);
        tmpMap.put("p37", Boolean.FALSE);
        tmpMap.put("p38", Boolean.FALSE);
        tmpMap.put("p39", Boolean.FALSE);
        tmpMap.put("p310", Boolean.FALSE);
        tmpMap.put("p311", Boolean.FALSE);
        versionRules.put("4.4.2", tmpMap);

        // Row "4.4.3". All p1 switches are FALSE, p116 included, and p26, p27, p39 and p311 are
        // TRUE. It equals "3.4.3" entry for entry.
        tmpMap = new HashMap();
        tmpMap.put("p11", Boolean.FALSE);
        tmpMap.put("p12", Boolean.FALSE);
        tmpMap.put("p14", Boolean.FALSE);
        tmpMap.put("p15", Boolean.FALSE);
        tmpMap.put("p16", Boolean.FALSE);
        tmpMap.put("p17", Boolean.FALSE);
        tmpMap.put("p18", Boolean.FALSE);
        tmpMap.put("p19", Boolean.FALSE);
        tmpMap.put("p110", Boolean.FALSE);
        tmpMap.put("p111", Boolean.FALSE);
        tmpMap.put("p112", Boolean.FALSE);
        tmpMap.put("p113", Boolean.FALSE);
        tmpMap.put("p114", Boolean.FALSE);
        tmpMap.put("p115", Boolean.FALSE);
        tmpMap.put("p116", Boolean.FALSE);
        tmpMap.put("p21", Boolean.TRUE);
        tmpMap.put("p23", Boolean.TRUE);
        tmpMap.put("p24", Boolean.FALSE);
        tmpMap.put("p25", Boolean.FALSE);
        tmpMap.put("p26", Boolean.TRUE);
        tmpMap.put("p27", Boolean.TRUE);
        tmpMap.put("p28", Boolean.FALSE);
        tmpMap.put("p29", Boolean.FALSE);
        tmpMap.put("p210", Boolean.TRUE);
        tmpMap.put("p211", Boolean.FALSE);
        tmpMap.put("p212", Boolean.FALSE);
        tmpMap.put("p31", Boolean.TRUE);
        tmpMap.put("p32", Boolean.TRUE);
        tmpMap.put("p33", Boolean.TRUE);
        tmpMap.put("p34", Boolean.TRUE);
        tmpMap.put("p35", Boolean.TRUE);
        tmpMap.put("p37", Boolean.FALSE);
        tmpMap.put("p38", Boolean.FALSE);
        tmpMap.put("p39", Boolean.TRUE);
        tmpMap.put("p310", Boolean.FALSE);
        tmpMap.put("p311", Boolean.TRUE);
        versionRules.put("4.4.3", tmpMap);


        // profileRules row "SL4824". It has no entry for p12, p13, p116, p21, p23, p210, p211,
        // p212, p31 to p35, p37, p311, out1 or out2, so those switches are left to the other row
        // consulted. Its FALSE entries are p19, p110, p39, p26, p27, p310, p28 and p29.
        tmpMap = new HashMap();
        tmpMap.put("p11", Boolean.TRUE);
        tmpMap.put("p14", Boolean.TRUE);
        tmpMap.put("p15", Boolean.TRUE);
        tmpMap.put("p16", Boolean.TRUE);
        tmpMap.put("p17", Boolean.TRUE);
        tmpMap.put("p18", Boolean.TRUE);
        tmpMap.put("p19", Boolean.FALSE);
        tmpMap.put("p110", Boolean.FALSE);
        tmpMap.put("p111", Boolean.TRUE);
        tmpMap.put("p112", Boolean.TRUE);
        tmpMap.put("p113", Boolean.TRUE);
        tmpMap.put("p114", Boolean.TRUE);
        tmpMap.put("p115", Boolean.TRUE);
        // p11 was already stored TRUE above. This put overwrites it with the same value, so the
        // entry count does not change.
        tmpMap.put("p11", Boolean.TRUE);
        tmpMap.put("p38", Boolean.TRUE);
        tmpMap.put("p24", Boolean.TRUE);
        tmpMap.put("p25", Boolean.TRUE);
        // Worked case for a device whose profile name is "SL4824": isEnabled(device, "1.1", "p39")
        // combines the TRUE from row "1.1" with this FALSE, and returns false.
        tmpMap.put("p39", Boolean.FALSE);
        tmpMap.put("p26", Boolean.FALSE);
        tmpMap.put("p27", Boolean.FALSE);
        tmpMap.put("p310", Boolean.FALSE);
        tmpMap.put("p28", Boolean.FALSE);
        tmpMap.put("p29", Boolean.FALSE);
        profileRules.put("SL4824", tmpMap);


        // Row "SL4848". Every entry is TRUE, covering p11 to p115, p24 to p29, p38, p39 and p310.
        // Because an absent entry also counts as on, this row can never turn a switch off, whether
        // profileName or the device's profile names it. isEnabled answers as it would for a name
        // with no row.
        tmpMap = new HashMap();
        tmpMap.put("p12", Boolean.TRUE);
        tmpMap.put("p13", Boolean.TRUE);
        tmpMap.put("p14", Boolean.TRUE);
        tmpMap.put("p15", Boolean.TRUE);
        tmpMap.put("p16", Boolean.TRUE);
        tmpMap.put("p17", Boolean.TRUE);
        tmpMap.put("p18", Boolean.TRUE);
        tmpMap.put("p19", Boolean.TRUE);
        tmpMap.put("p110", Boolean.TRUE);
        tmpMap.put("p111", Boolean.TRUE);
        tmpMap.put("p112", Boolean.TRUE);
        tmpMap.put("p113", Boolean.TRUE);
        tmpMap.put("p114", Boolean.TRUE);
        tmpMap.put("p115", Boolean.TRUE);
        tmpMap.put("p11", Boolean.TRUE);
        tmpMap.put("p38", Boolean.TRUE);
        tmpMap.put("p24", Boolean.TRUE);
        tmpMap.put("p25", Boolean.TRUE);
        tmpMap.put("p39", Boolean.TRUE);
        tmpMap.put("p26", Boolean.TRUE);
        tmpMap.put("p27", Boolean.TRUE);
        tmpMap.put("p310", Boolean.TRUE);
        tmpMap.put("p28", Boolean.TRUE);
        tmpMap.put("p29", Boolean.TRUE);
        profileRules.put("SL4848", tmpMap);

        // Row "SL4896" has the same entries as "SL4848", all TRUE.
        tmpMap = new HashMap();
        tmpMap.put("p12", Boolean.TRUE);
        tmpMap.put("p13", Boolean.TRUE);
        tmpMap.put("p14", Boolean.TRUE);
        tmpMap.put("p15", Boolean.TRUE);
        tmpMap.put("p16", Boolean.TRUE);
        tmpMap.put("p17", Boolean.TRUE);
        tmpMap.put("p18", Boolean.TRUE);
        tmpMap.put("p19", Boolean.TRUE);
        tmpMap.put("p110", Boolean.TRUE);
        tmpMap.put("p111", Boolean.TRUE);
        tmpMap.put("p112", Boolean.TRUE);
        tmpMap.put("p113", Boolean.TRUE);
        tmpMap.put("p114", Boolean.TRUE);
        tmpMap.put("p115", Boolean.TRUE);
        tmpMap.put("p11", Boolean.TRUE);
        tmpMap.put("p38", Boolean.TRUE);
        tmpMap.put("p24", Boolean.TRUE);
        tmpMap.put("p25", Boolean.TRUE);
        tmpMap.put("p39", Boolean.TRUE);
        tmpMap.put("p26", Boolean.TRUE);
        tmpMap.put("p27", Boolean.TRUE);
        tmpMap.put("p310", Boolean.TRUE);
        tmpMap.put("p28", Boolean.TRUE);
        tmpMap.put("p29", Boolean.TRUE);
        profileRules.put("SL4896", tmpMap);

        // Row "SL9696" has the same entries as "SL4848", all TRUE.
        tmpMap = new HashMap();
        tmpMap.put("p12", Boolean.TRUE);
        tmpMap.put("p13", Boolean.TRUE);
        tmpMap.put("p14", Boolean.TRUE);
        tmpMap.put("p15", Boolean.TRUE);
        tmpMap.put("p16", Boolean.TRUE);
        tmpMap.put("p17", Boolean.TRUE);
        tmpMap.put("p18", Boolean.TRUE);
        tmpMap.put("p19", Boolean.TRUE);
        tmpMap.put("p110", Boolean.TRUE);
        tmpMap.put("p111", Boolean.TRUE);
        tmpMap.put("p112", Boolean.TRUE);
        tmpMap.put("p113", Boolean.TRUE);
        tmpMap.put("p114", Boolean.TRUE);
        tmpMap.put("p115", Boolean.TRUE);
        tmpMap.put("p11", Boolean.TRUE);
        tmpMap.put("p38", Boolean.TRUE);
        tmpMap.put("p24", Boolean.TRUE);
        tmpMap.put("p25", Boolean.TRUE);
        tmpMap.put("p39", Boolean.TRUE);
        tmpMap.put("p26", Boolean.TRUE);
        tmpMap.put("p27", Boolean.TRUE);
        tmpMap.put("p310", Boolean.TRUE);
        tmpMap.put("p28", Boolean.TRUE);
        tmpMap.put("p29", Boolean.TRUE);
        profileRules.put("SL9696", tmpMap);

        // Item rows use a separate variable because their values are four-element Boolean arrays
        // rather than single Booleans. Each put builds a new array, so no two items or profiles
        // share one. In row "SL4824", BASIC items hold {true, true, false, false} and PRIMARY
        // items hold {true, false, false, false}.
        HashMap tmpMap2 = new HashMap();
        tmpMap2.put(ItemKeys.BASIC_ITEM_1, new Boolean[]{true, true, false, false});
        tmpMap2.put(ItemKeys.BASIC_ITEM_2, new Boolean[]{true, true, false, false});
        tmpMap2.put(ItemKeys.BASIC_ITEM_3, new Boolean[]{true, true, false, false});
        tmpMap2.put(ItemKeys.BASIC_ITEM_4, new Boolean[]{true, true, false, false});
        tmpMap2.put(ItemKeys.BASIC_ITEM_5, new Boolean[]{true, true, false, false});
        // PRIMARY arrays have only the first flag set, in all four item rows.
        tmpMap2.put(ItemKeys.PRIMARY_ITEM_1, new Boolean[]{true, false, false, false});
        tmpMap2.put(ItemKeys.PRIMARY_ITEM_2, new Boolean[]{true, false, false, false});
        tmpMap2.put(ItemKeys.PRIMARY_ITEM_3, new Boolean[]{true, false, false, false});
        tmpMap2.put(ItemKeys.BASIC_ITEM_6, new Boolean[]{true, true, false, false});
        tmpMap2.put(ItemKeys.BASIC_ITEM_7, new Boolean[]{true, true, false, false});
        tmpMap2.put(ItemKeys.BASIC_ITEM_8, new Boolean[]{true, true, false, false});
        tmpMap2.put(ItemKeys.BASIC_ITEM_9, new Boolean[]{true, true, false, false});
        tmpMap2.put(ItemKeys.BASIC_ITEM_10, new Boolean[]{true, true, false, false});
        // EXTENDED arrays here end in false. In the other three item rows they are all true, which
        // is the only difference between those rows and "SL4824".
        tmpMap2.put(ItemKeys.EXTENDED_ITEM_1, new Boolean[]{true, true, true, false});
        tmpMap2.put(ItemKeys.EXTENDED_ITEM_2, new Boolean[]{true, true, true, false});
        tmpMap2.put(ItemKeys.EXTENDED_ITEM_3, new Boolean[]{true, true, true, false});
        tmpMap2.put(ItemKeys.EXTENDED_ITEM_4, new Boolean[]{true, true, true, false});
        tmpMap2.put(ItemKeys.EXTENDED_ITEM_5, new Boolean[]{true, true, true, false});
        // For a device whose profile name is "SL4824", getFlags with a rule equal to
        // EXTENDED_ITEM_1 returns the array stored above, {true, true, true, false}.
        itemRules.put("SL4824", tmpMap2);

        // Row "SL4848". BASIC and PRIMARY arrays are as in "SL4824", and the EXTENDED arrays are
        // all true, matching the default getFlags builds.
        tmpMap2 = new HashMap();
        tmpMap2.put(ItemKeys.BASIC_ITEM_1, new Boolean[]{true, true, false, false});
        tmpMap2.put(ItemKeys.BASIC_ITEM_2, new Boolean[]{true, true, false, false});
        tmpMap2.put(ItemKeys.BASIC_ITEM_3, new Boolean[]{true, true, false, false});
        tmpMap2.put(ItemKeys.BASIC_ITEM_4, new Boolean[]{true, true, false, false});
        tmpMap2.put(ItemKeys.BASIC_ITEM_5, new Boolean[]{true, true, false, false});
        tmpMap2.put(ItemKeys.PRIMARY_ITEM_1, new Boolean[]{true, false, false, false});
        tmpMap2.put(ItemKeys.PRIMARY_ITEM_2, new Boolean[]{true, false, false, false});
        tmpMap2.put(ItemKeys.PRIMARY_ITEM_3, new Boolean[]{true, false, false, false});
        tmpMap2.put(ItemKeys.BASIC_ITEM_6, new Boolean[]{true, true, false, false});
        tmpMap2.put(ItemKeys.BASIC_ITEM_7, new Boolean[]{true, true, false, false});
        tmpMap2.put(ItemKeys.BASIC_ITEM_8, new Boolean[]{true, true, false, false});
        tmpMap2.put(ItemKeys.BASIC_ITEM_9, new Boolean[]{true, true, false, false});
        tmpMap2.put(ItemKeys.BASIC_ITEM_10, new Boolean[]{true, true, false, false});
        tmpMap2.put(ItemKeys.EXTENDED_ITEM_1, new Boolean[]{true, true, true, true});
        tmpMap2.put(ItemKeys.EXTENDED_ITEM_2, new Boolean[]{true, true, true, true});
        tmpMap2.put(ItemKeys.EXTENDED_ITEM_3, new Boolean[]{true, true, true, true});
        tmpMap2.put(ItemKeys.EXTENDED_ITEM_4, new Boolean[]{true, true, true, true});
        tmpMap2.put(ItemKeys.EXTENDED_ITEM_5, new Boolean[]{true, true, true, true});
        itemRules.put("SL4848", tmpMap2);

        // Row "SL4896" holds the same array contents as "SL4848".
        tmpMap2 = new HashMap();
        tmpMap2.put(ItemKeys.BASIC_ITEM_1, new Boolean[]{true, true, false, false});
        tmpMap2.put(ItemKeys.BASIC_ITEM_2, new Boolean[]{true, true, false, false});
        tmpMap2.put(ItemKeys.BASIC_ITEM_3, new Boolean[]{true, true, false, false});
        tmpMap2.put(ItemKeys.BASIC_ITEM_4, new Boolean[]{true, true, false, false});
        tmpMap2.put(ItemKeys.BASIC_ITEM_5, new Boolean[]{true, true, false, false});
        tmpMap2.put(ItemKeys.PRIMARY_ITEM_1, new Boolean[]{true, false, false, false});
        tmpMap2.put(ItemKeys.PRIMARY_ITEM_2, new Boolean[]{true, false, false, false});
        tmpMap2.put(ItemKeys.PRIMARY_ITEM_3, new Boolean[]{true, false, false, false});
        tmpMap2.put(ItemKeys.BASIC_ITEM_6, new Boolean[]{true, true, false, false});
        tmpMap2.put(ItemKeys.BASIC_ITEM_7, new Boolean[]{true, true, false, false});
        tmpMap2.put(ItemKeys.BASIC_ITEM_8, new Boolean[]{true, true, false, false});
        tmpMap2.put(ItemKeys.BASIC_ITEM_9, new Boolean[]{true, true, false, false});
        tmpMap2.put(ItemKeys.BASIC_ITEM_10, new Boolean[]{true, true, false, false});
        tmpMap2.put(ItemKeys.EXTENDED_ITEM_1, new Boolean[]{true, true, true, true});
        tmpMap2.put(ItemKeys.EXTENDED_ITEM_2, new Boolean[]{true, true, true, true});
        tmpMap2.put(ItemKeys.EXTENDED_ITEM_3, new Boolean[]{true, true, true, true});
        tmpMap2.put(ItemKeys.EXTENDED_ITEM_4, new Boolean[]{true, true, true, true});
        tmpMap2.put(ItemKeys.EXTENDED_ITEM_5, new Boolean[]{true, true, true, true});
        itemRules.put("SL4896", tmpMap2);


        // Row "SL9696" holds the same array contents as "SL4848", in separate array objects.
        tmpMap2 = new HashMap();
        tmpMap2.put(ItemKeys.BASIC_ITEM_1, new Boolean[]{true, true, false, false});
        tmpMap2.put(ItemKeys.BASIC_ITEM_2, new Boolean[]{true, true, false, false});
        tmpMap2.put(ItemKeys.BASIC_ITEM_3, new Boolean[]{true, true, false, false});
        tmpMap2.put(ItemKeys.BASIC_ITEM_4, new Boolean[]{true, true, false, false});
        tmpMap2.put(ItemKeys.BASIC_ITEM_5, new Boolean[]{true, true, false, false});
        tmpMap2.put(ItemKeys.PRIMARY_ITEM_1, new Boolean[]{true, false, false, false});
        tmpMap2.put(ItemKeys.PRIMARY_ITEM_2, new Boolean[]{true, false, false, false});
        tmpMap2.put(ItemKeys.PRIMARY_ITEM_3, new Boolean[]{true, false, false, false});
        tmpMap2.put(ItemKeys.BASIC_ITEM_6, new Boolean[]{true, true, false, false});
        tmpMap2.put(ItemKeys.BASIC_ITEM_7, new Boolean[]{true, true, false, false});
        tmpMap2.put(ItemKeys.BASIC_ITEM_8, new Boolean[]{true, true, false, false});
        tmpMap2.put(ItemKeys.BASIC_ITEM_9, new Boolean[]{true, true, false, false});
        tmpMap2.put(ItemKeys.BASIC_ITEM_10, new Boolean[]{true, true, false, false});
        tmpMap2.put(ItemKeys.EXTENDED_ITEM_1, new Boolean[]{true, true, true, true});
        tmpMap2.put(ItemKeys.EXTENDED_ITEM_2, new Boolean[]{true, true, true, true});
        tmpMap2.put(ItemKeys.EXTENDED_ITEM_3, new Boolean[]{true, true, true, true});
        tmpMap2.put(ItemKeys.EXTENDED_ITEM_4, new Boolean[]{true, true, true, true});
        tmpMap2.put(ItemKeys.EXTENDED_ITEM_5, new Boolean[]{true, true, true, true});
        itemRules.put("SL9696", tmpMap2);

        // profileRules row "1.1". Unlike the SL rows, each of the sixteen two-part rows lists out1
        // and out2, always FALSE. So isEnabled(d, "1.1", "out1") is false for any non-null device.
        // None of these rows lists p116, p23, p210, p31 to p35 or p37, which are left to the
        // device row.
        tmpMap = new HashMap();
        tmpMap.put("out1", Boolean.FALSE);
        tmpMap.put("out2", Boolean.FALSE);
        tmpMap.put("p12", Boolean.TRUE);
        tmpMap.put("p13", Boolean.TRUE);
        tmpMap.put("p14", Boolean.TRUE);
        tmpMap.put("p15", Boolean.TRUE);
        tmpMap.put("p16", Boolean.TRUE);
        tmpMap.put("p17", Boolean.TRUE);
        tmpMap.put("p18", Boolean.TRUE);
        tmpMap.put("p19", Boolean.FALSE);
        tmpMap.put("p110", Boolean.FALSE);
        // p111 is TRUE and p112 FALSE here; row "1.2" below swaps the two.
        tmpMap.put("p111", Boolean.TRUE);
        tmpMap.put("p112", Boolean.FALSE);
        tmpMap.put("p113", Boolean.FALSE);
        tmpMap.put("p114", Boolean.FALSE);
        tmpMap.put("p115", Boolean.FALSE);
        tmpMap.put("p11", Boolean.TRUE);
        tmpMap.put("p38", Boolean.TRUE);
        tmpMap.put("p24", Boolean.TRUE);
        tmpMap.put("p25", Boolean.TRUE);
        tmpMap.put("p39", Boolean.TRUE);
        tmpMap.put("p26", Boolean.TRUE);
        tmpMap.put("p27", Boolean.TRUE);
        tmpMap.put("p310", Boolean.TRUE);
        tmpMap.put("p28", Boolean.TRUE);
        tmpMap.put("p29", Boolean.TRUE);
        // p311 appears in no other profileRules row, so for any other profileName the device's row
        // alone decides p311.
        tmpMap.put("p311", Boolean.TRUE);
        tmpMap.put("p211", Boolean.FALSE);
        tmpMap.put("p212", Boolean.FALSE);
        tmpMap.put("p21", Boolean.TRUE);

        // The key "1.1" exists only in profileRules. Passing it to isEnabledForVersion finds no
        // versionRules row and leaves that side on.
        profileRules.put("1.1", tmpMap);

        // Row "1.2" is "1.1" with p111 FALSE, p112 TRUE and no p311 entry. Worked case for a
        // device whose profile name has no row: isEnabled(d, "1.2", "p111") is false and
        // isEnabled(d, "1.1", "p111") is true.
        tmpMap = new HashMap();
        tmpMap.put("out1", Boolean.FALSE);
        tmpMap.put("out2", Boolean.FALSE);
        tmpMap.put("p12", Boolean.TRUE);
        tmpMap.put("p13", Boolean.TRUE);
        tmpMap.put("p14", Boolean.TRUE);
        tmpMap.put("p15", Boolean.TRUE);
        tmpMap.put("p16", Boolean.TRUE);
        tmpMap.put("p17", Boolean.TRUE);
        tmpMap.put("p18", Boolean.TRUE);
        tmpMap.put("p19", Boolean.FALSE);
        tmpMap.put("p110", Boolean.FALSE);
        tmpMap.put("p111", Boolean.FALSE);
        tmpMap.put("p112", Boolean.TRUE);
        tmpMap.put("p113", Boolean.FALSE);
        tmpMap.put("p114", Boolean.FALSE);
        tmpMap.put("p115", Boolean.FALSE);
        tmpMap.put("p11", Boolean.TRUE);
        tmpMap.put("p38", Boolean.TRUE);
        tmpMap.put("p24", Boolean.TRUE);
        tmpMap.put("p25", Boolean.TRUE);
        tmpMap.put("p39", Boolean.TRUE);
        tmpMap.put("p26", Boolean.TRUE);
        tmpMap.put("p27", Boolean.TRUE);
        tmpMap.put("p310", Boolean.TRUE);
        tmpMap.put("p28", Boolean.TRUE);
        tmpMap.put("p29", Boolean.TRUE);
        tmpMap.put("p211", Boolean.FALSE);
        tmpMap.put("p212", Boolean.FALSE);
        tmpMap.put("p21", Boolean.TRUE);


        profileRules.put("1.2", tmpMap);

        // Row "1.3". p111 and p113 to p115 are TRUE and p112 is FALSE. p310, p28 and p29 are
        // FALSE, while p24 to p27, p38 and p39 stay TRUE.
        tmpMap = new HashMap();
        tmpMap.put("out1", Boolean.FALSE);
        tmpMap.put("out2", Boolean.FALSE);
        tmpMap.put("p12", Boolean.TRUE);
        tmpMap.put("p13", Boolean.TRUE);
        tmpMap.put("p14", Boolean.TRUE);
        tmpMap.put("p15", Boolean.TRUE);
        tmpMap.put("p16", Boolean.TRUE);
        tmpMap.put("p17", Boolean.TRUE);
        tmpMap.put("p18", Boolean.TRUE);
        tmpMap.put("p19", Boolean.FALSE);
        tmpMap.put("p110", Boolean.FALSE);
        tmpMap.put("p111", Boolean.TRUE);
        tmpMap.put("p112", Boolean.FALSE);
        tmpMap.put("p113", Boolean.TRUE);
        tmpMap.put("p114", Boolean.TRUE);
        tmpMap.put("p115", Boolean.TRUE);
        tmpMap.put("p11", Boolean.TRUE);
        tmpMap.put("p38", Boolean.TRUE);
        tmpMap.put("p24", Boolean.TRUE);
        tmpMap.put("p25", Boolean.TRUE);
        tmpMap.put("p39", Boolean.TRUE);
        tmpMap.put("p26", Boolean.TRUE);
        tmpMap.put("p27", Boolean.TRUE);
        tmpMap.put("p310", Boolean.FALSE);
        tmpMap.put("p28", Boolean.FALSE);
        tmpMap.put("p29", Boolean.FALSE);
        tmpMap.put("p211", Boolean.FALSE);
        tmpMap.put("p212", Boolean.FALSE);
        tmpMap.put("p21", Boolean.TRUE);

        profileRules.put("1.3", tmpMap);

        // Row "1.4" is like "1.3" but with p111 FALSE and p112 TRUE.
        tmpMap = new HashMap();
        tmpMap.put("out1", Boolean.FALSE);
        tmpMap.put("out2", Boolean.FALSE);
        tmpMap.put("p12", Boolean.TRUE);
        tmpMap.put("p13", Boolean.TRUE);
        tmpMap.put("p14", Boolean.TRUE);
        tmpMap.put("p15", Boolean.TRUE);
        tmpMap.put("p16", Boolean.TRUE);
        tmpMap.put("p17", Boolean.TRUE);
        tmpMap.put("p18", Boolean.TRUE);
        tmpMap.put("p19", Boolean.FALSE);
        tmpMap.put("p110", Boolean.FALSE);
        tmpMap.put("p111", Boolean.FALSE);
        tmpMap.put("p112", Boolean.TRUE);
        tmpMap.put("p113", Boolean.TRUE);
        tmpMap.put("p114", Boolean.TRUE);
        tmpMap.put("p115", Boolean.TRUE);
        tmpMap.put("p11", Boolean.TRUE);
        tmpMap.put("p38", Boolean.TRUE);
        tmpMap.put("p24", Boolean.TRUE);
        tmpMap.put("p25", Boolean.TRUE);
        tmpMap.put("p39", Boolean.TRUE);
        tmpMap.put("p26", Boolean.TRUE);
        tmpMap.put("p27", Boolean.TRUE);
        tmpMap.put("p310", Boolean.FALSE);
        tmpMap.put("p28", Boolean.FALSE);
        tmpMap.put("p29", Boolean.FALSE);
        tmpMap.put("p211", Boolean.FALSE);
        tmpMap.put("p212", Boolean.FALSE);
        tmpMap.put("p21", Boolean.TRUE);

        profileRules.put("1.4", tmpMap);

        // Row "2.1". p11 to p18 are all FALSE, and p19 is the only TRUE p1 switch. Its p2/p3
        // entries match "1.1" except that p311 is absent.
        tmpMap = new HashMap();
        tmpMap.put("out1", Boolean.FALSE);
        tmpMap.put("out2", Boolean.FALSE);
        tmpMap.put("p12", Boolean.FALSE);
        tmpMap.put("p13", Boolean.FALSE);
        tmpMap.put("p14", Boolean.FALSE);
        tmpMap.put("p15", Boolean.FALSE);
        tmpMap.put("p16", Boolean.FALSE);
        tmpMap.put("p17", Boolean.FALSE);
        tmpMap.put("p18", Boolean.FALSE);
        tmpMap.put("p19", Boolean.TRUE);
        tmpMap.put("p110", Boolean.FALSE);
        tmpMap.put("p111", Boolean.FALSE);
        tmpMap.put("p112", Boolean.FALSE);
        tmpMap.put("p113", Boolean.FALSE);
        tmpMap.put("p114", Boolean.FALSE);
        tmpMap.put("p115", Boolean.FALSE);
        tmpMap.put("p11", Boolean.FALSE);
        tmpMap.put("p38", Boolean.TRUE);
        tmpMap.put("p24", Boolean.TRUE);
        tmpMap.put("p25", Boolean.TRUE);
        tmpMap.put("p39", Boolean.TRUE);
        tmpMap.put("p26", Boolean.TRUE);
        tmpMap.put("p27", Boolean.TRUE);
        tmpMap.put("p310", Boolean.TRUE);
        tmpMap.put("p28", Boolean.TRUE);
        tmpMap.put("p29", Boolean.TRUE);
        tmpMap.put("p211", Boolean.FALSE);
        tmpMap.put("p212", Boolean.FALSE);
        tmpMap.put("p21", Boolean.TRUE);

        profileRules.put("2.1", tmpMap);

        // Row "2.2" is "2.1" with p19 FALSE and p110 TRUE.
        tmpMap = new HashMap();
        tmpMap.put("out1", Boolean.FALSE);
        tmpMap.put("out2", Boolean.FALSE);
        tmpMap.put("p12", Boolean.FALSE);
        tmpMap.put("p13", Boolean.FALSE);
        tmpMap.put("p14", Boolean.FALSE);
        tmpMap.put("p15", Boolean.FALSE);
        tmpMap.put("p16", Boolean.FALSE);
        tmpMap.put("p17", Boolean.FALSE);
        tmpMap.put("p18", Boolean.FALSE);
        tmpMap.put("p19", Boolean.FALSE);
        tmpMap.put("p110", Boolean.TRUE);
        tmpMap.put("p111", Boolean.FALSE);
        tmpMap.put("p112", Boolean.FALSE);
        tmpMap.put("p113", Boolean.FALSE);
        tmpMap.put("p114", Boolean.FALSE);
        tmpMap.put("p115", Boolean.FALSE);
        tmpMap.put("p11", Boolean.FALSE);
        tmpMap.put("p38", Boolean.TRUE);
        tmpMap.put("p24", Boolean.TRUE);
        tmpMap.put("p25", Boolean.TRUE);
        tmpMap.put("p39", Boolean.TRUE);
        tmpMap.put("p26", Boolean.TRUE);
        tmpMap.put("p27", Boolean.TRUE);
        tmpMap.put("p310", Boolean.TRUE);
        tmpMap.put("p28", Boolean.TRUE);
        tmpMap.put("p29", Boolean.TRUE);
        tmpMap.put("p211", Boolean.FALSE);
        tmpMap.put("p212", Boolean.FALSE);
        tmpMap.put("p21", Boolean.TRUE);

        profileRules.put("2.2", tmpMap);

        // Row "2.3". p19, p110 and p115 are the TRUE p1 switches, and p310, p28 and p29 are FALSE.
        tmpMap = new HashMap();
        tmpMap.put("out1", Boolean.FALSE);
        tmpMap.put("out2", Boolean.FALSE);
        tmpMap.put("p12", Boolean.FALSE);
        tmpMap.put("p13", Boolean.FALSE);
        tmpMap.put("p14", Boolean.FALSE);
        tmpMap.put("p15", Boolean.FALSE);
        tmpMap.put("p16", Boolean.FALSE);
        tmpMap.put("p17", Boolean.FALSE);
        tmpMap.put("p18", Boolean.FALSE);
        tmpMap.put("p19", Boolean.TRUE);
        tmpMap.put("p110", Boolean.TRUE);
        tmpMap.put("p111", Boolean.FALSE);
        tmpMap.put("p112", Boolean.FALSE);
        tmpMap.put("p113", Boolean.FALSE);
        tmpMap.put("p114", Boolean.FALSE);
        tmpMap.put("p115", Boolean.TRUE);
        tmpMap.put("p11", Boolean.FALSE);
        tmpMap.put("p38", Boolean.TRUE);
        tmpMap.put("p24", Boolean.TRUE);
        tmpMap.put("p25", Boolean.TRUE);
        tmpMap.put("p39", Boolean.TRUE);
        tmpMap.put("p26", Boolean.TRUE);
        tmpMap.put("p27", Boolean.TRUE);
        tmpMap.put("p310", Boolean.FALSE);
        tmpMap.put("p28", Boolean.FALSE);
        tmpMap.put("p29", Boolean.FALSE);
        tmpMap.put("p211", Boolean.FALSE);
        tmpMap.put("p212", Boolean.FALSE);
        tmpMap.put("p21", Boolean.TRUE);

        profileRules.put("2.3", tmpMap);

        // Row "2.4" has the same entries as "2.3".
        tmpMap = new HashMap();
        tmpMap.put("out1", Boolean.FALSE);
        tmpMap.put("out2", Boolean.FALSE);
        tmpMap.put("p12", Boolean.FALSE);
        tmpMap.put("p13", Boolean.FALSE);
        tmpMap.put("p14", Boolean.FALSE);
        tmpMap.put("p15", Boolean.FALSE);
        tmpMap.put("p16", Boolean.FALSE);
        tmpMap.put("p17", Boolean.FALSE);
        tmpMap.put("p18", Boolean.FALSE);
        tmpMap.put("p19", Boolean.TRUE);
        tmpMap.put("p110", Boolean.TRUE);
        tmpMap.put("p111", Boolean.FALSE);
        tmpMap.put("p112", Boolean.FALSE);
        tmpMap.put("p113", Boolean.FALSE);
        tmpMap.put("p114", Boolean.FALSE);
        tmpMap.put("p115", Boolean.TRUE);
        tmpMap.put("p11", Boolean.FALSE);
        tmpMap.put("p38", Boolean.TRUE);
        tmpMap.put("p24", Boolean.TRUE);
        tmpMap.put("p25", Boolean.TRUE);
        tmpMap.put("p39", Boolean.TRUE);
        tmpMap.put("p26", Boolean.TRUE);
        tmpMap.put("p27", Boolean.TRUE);
        tmpMap.put("p310", Boolean.FALSE);
        tmpMap.put("p28", Boolean.FALSE);
        tmpMap.put("p29", Boolean.FALSE);
        tmpMap.put("p211", Boolean.FALSE);
        tmpMap.put("p212", Boolean.FALSE);
        tmpMap.put("p21", Boolean.TRUE);

        profileRules.put("2.4", tmpMap);

        // Row "3.1". p111 is the only TRUE p1 switch, p211 is TRUE and p212 FALSE, and p24 to p29,
        // p38, p39 and p310 are TRUE.
        tmpMap = new HashMap();
        tmpMap.put("out1", Boolean.FALSE);
        tmpMap.put("out2", Boolean.FALSE);
        tmpMap.put("p12", Boolean.FALSE);
        tmpMap.put("p13", Boolean.FALSE);
        tmpMap.put("p14", Boolean.FALSE);
        tmpMap.put("p15", Boolean.FALSE);
        tmpMap.put("p16", Boolean.FALSE);
        tmpMap.put("p17", Boolean.FALSE);
        tmpMap.put("p18", Boolean.FALSE);
        tmpMap.put("p19", Boolean.FALSE);
        tmpMap.put("p110", Boolean.FALSE);
        tmpMap.put("p111", Boolean.TRUE);
        tmpMap.put("p211", Boolean.TRUE);
        tmpMap.put("p112", Boolean.FALSE);
        tmpMap.put("p113", Boolean.FALSE);
        tmpMap.put("p114", Boolean.FALSE);
        tmpMap.put("p115", Boolean.FALSE);
        tmpMap.put("p11", Boolean.FALSE);
        tmpMap.put("p38", Boolean.TRUE);
        tmpMap.put("p24", Boolean.TRUE);
        tmpMap.put("p25", Boolean.TRUE);
        tmpMap.put("p39", Boolean.TRUE);
        tmpMap.put("p26", Boolean.TRUE);
        tmpMap.put("p27", Boolean.TRUE);
        tmpMap.put("p310", Boolean.TRUE);
        tmpMap.put("p28", Boolean.TRUE);
        tmpMap.put("p29", Boolean.TRUE);
        // p211 was already put TRUE a few lines above. This repeat stores the same value, so the
        // row keeps one p211 entry.
        tmpMap.put("p211", Boolean.TRUE);
        tmpMap.put("p212", Boolean.FALSE);
        tmpMap.put("p21", Boolean.TRUE);

        profileRules.put("3.1", tmpMap);

        // Row "3.2" is "3.1" with p111 FALSE and p112 TRUE.
        tmpMap = new HashMap();
        tmpMap.put("out1", Boolean.FALSE);
        tmpMap.put("out2", Boolean.FALSE);
        tmpMap.put("p12", Boolean.FALSE);
        tmpMap.put("p13", Boolean.FALSE);
        tmpMap.put("p14", Boolean.FALSE);
        tmpMap.put("p15", Boolean.FALSE);
        tmpMap.put("p16", Boolean.FALSE);
        tmpMap.put("p17", Boolean.FALSE);
        tmpMap.put("p18", Boolean.FALSE);
        tmpMap.put("p19", Boolean.FALSE);
        tmpMap.put("p110", Boolean.FALSE);
        tmpMap.put("p111", Boolean.FALSE);
        tmpMap.put("p211", Boolean.TRUE);
        tmpMap.put("p112", Boolean.TRUE);
        tmpMap.put("p113", Boolean.FALSE);
        tmpMap.put("p114", Boolean.FALSE);
        tmpMap.put("p115", Boolean.FALSE);
        tmpMap.put("p11", Boolean.FALSE);
        tmpMap.put("p38", Boolean.TRUE);
        tmpMap.put("p24", Boolean.TRUE);
        tmpMap.put("p25", Boolean.TRUE);
        tmpMap.put("p39", Boolean.TRUE);
        tmpMap.put("p26", Boolean.TRUE);
        tmpMap.put("p27", Boolean.TRUE);
        tmpMap.put("p310", Boolean.TRUE);
        tmpMap.put("p28", Boolean.TRUE);
        tmpMap.put("p29", Boolean.TRUE);
        tmpMap.put("p211", Boolean.TRUE);
        tmpMap.put("p212", Boolean.FALSE);
        tmpMap.put("p21", Boolean.TRUE);

        profileRules.put("3.2", tmpMap);

        // Row "3.3". p111 and p113 are TRUE, p211 and p212 are both TRUE, and p310, p28 and p29
        // are FALSE. The p211 and p212 puts near the end repeat the earlier ones with equal
        // values.
        tmpMap = new HashMap();
        tmpMap.put("out1", Boolean.FALSE);
        tmpMap.put("out2", Boolean.FALSE);
        tmpMap.put("p12", Boolean.FALSE);
        tmpMap.put("p13", Boolean.FALSE);
        tmpMap.put("p14", Boolean.FALSE);
        tmpMap.put("p15", Boolean.FALSE);
        tmpMap.put("p16", Boolean.FALSE);
        tmpMap.put("p17", Boolean.FALSE);
        tmpMap.put("p18", Boolean.FALSE);
        tmpMap.put("p19", Boolean.FALSE);
        tmpMap.put("p110", Boolean.FALSE);
        tmpMap.put("p111", Boolean.TRUE);
        tmpMap.put("p211", Boolean.TRUE);
        tmpMap.put("p212", Boolean.TRUE);
        tmpMap.put("p112", Boolean.FALSE);
        tmpMap.put("p113", Boolean.TRUE);
        tmpMap.put("p114", Boolean.FALSE);
        tmpMap.put("p115", Boolean.FALSE);
        tmpMap.put("p11", Boolean.FALSE);
        tmpMap.put("p38", Boolean.TRUE);
        tmpMap.put("p24", Boolean.TRUE);
        tmpMap.put("p25", Boolean.TRUE);
        tmpMap.put("p39", Boolean.TRUE);
        tmpMap.put("p26", Boolean.TRUE);
        tmpMap.put("p27", Boolean.TRUE);
        tmpMap.put("p310", Boolean.FALSE);
        tmpMap.put("p28", Boolean.FALSE);
        tmpMap.put("p29", Boolean.FALSE);
        tmpMap.put("p211", Boolean.TRUE);
        tmpMap.put("p212", Boolean.TRUE);
        tmpMap.put("p21", Boolean.TRUE);

        profileRules.put("3.3", tmpMap);

        // Row "3.4" is "3.3" with p111 FALSE and p112 TRUE.
        tmpMap = new HashMap();
        tmpMap.put("out1", Boolean.FALSE);
        tmpMap.put("out2", Boolean.FALSE);
        tmpMap.put("p12", Boolean.FALSE);
        tmpMap.put("p13", Boolean.FALSE);
        tmpMap.put("p14", Boolean.FALSE);
        tmpMap.put("p15", Boolean.FALSE);
        tmpMap.put("p16", Boolean.FALSE);
        tmpMap.put("p17", Boolean.FALSE);
        tmpMap.put("p18", Boolean.FALSE);
        tmpMap.put("p19", Boolean.FALSE);
        tmpMap.put("p110", Boolean.FALSE);
        tmpMap.put("p111", Boolean.FALSE);
        tmpMap.put("p211", Boolean.TRUE);
        tmpMap.put("p212", Boolean.TRUE);
        tmpMap.put("p112", Boolean.TRUE);
        tmpMap.put("p113", Boolean.TRUE);
        tmpMap.put("p114", Boolean.FALSE);
        tmpMap.put("p115", Boolean.FALSE);
        tmpMap.put("p11", Boolean.FALSE);
        tmpMap.put("p38", Boolean.TRUE);
        tmpMap.put("p24", Boolean.TRUE);
        tmpMap.put("p25", Boolean.TRUE);
        tmpMap.put("p39", Boolean.TRUE);
        tmpMap.put("p26", Boolean.TRUE);
        tmpMap.put("p27", Boolean.TRUE);
        tmpMap.put("p310", Boolean.FALSE);
        tmpMap.put("p28", Boolean.FALSE);
        tmpMap.put("p29", Boolean.FALSE);
        tmpMap.put("p211", Boolean.TRUE);
        tmpMap.put("p212", Boolean.TRUE);
        tmpMap.put("p21", Boolean.TRUE);

        profileRules.put("3.4", tmpMap);

        // Row "4.1" has the entries of "1.1" with p11 FALSE and no p311 entry.
        tmpMap = new HashMap();
        tmpMap.put("out1", Boolean.FALSE);
        tmpMap.put("out2", Boolean.FALSE);
        tmpMap.put("p12", Boolean.TRUE);
        tmpMap.put("p13", Boolean.TRUE);
        tmpMap.put("p14", Boolean.TRUE);
        tmpMap.put("p15", Boolean.TRUE);
        tmpMap.put("p16", Boolean.TRUE);
        tmpMap.put("p17", Boolean.TRUE);
        tmpMap.put("p18", Boolean.TRUE);
        tmpMap.put("p19", Boolean.FALSE);
        tmpMap.put("p110", Boolean.FALSE);
        tmpMap.put("p111", Boolean.TRUE);
        tmpMap.put("p112", Boolean.FALSE);
        tmpMap.put("p113", Boolean.FALSE);
        tmpMap.put("p114", Boolean.FALSE);
        tmpMap.put("p115", Boolean.FALSE);
        tmpMap.put("p11", Boolean.FALSE);
        tmpMap.put("p38", Boolean.TRUE);
        tmpMap.put("p24", Boolean.TRUE);
        tmpMap.put("p25", Boolean.TRUE);
        tmpMap.put("p39", Boolean.TRUE);
        tmpMap.put("p26", Boolean.TRUE);
        tmpMap.put("p27", Boolean.TRUE);
        tmpMap.put("p310", Boolean.TRUE);
        tmpMap.put("p28", Boolean.TRUE);
        tmpMap.put("p29", Boolean.TRUE);
        tmpMap.put("p211", Boolean.FALSE);
        tmpMap.put("p212", Boolean.FALSE);
        tmpMap.put("p21", Boolean.TRUE);

        profileRules.put("4.1", tmpMap);

        // Row "4.2" equals "1.2" except that p11 is FALSE.
        tmpMap = new HashMap();
        tmpMap.put("out1", Boolean.FALSE);
        tmpMap.put("out2", Boolean.FALSE);
        tmpMap.put("p12", Boolean.TRUE);
        tmpMap.put("p13", Boolean.TRUE);
        tmpMap.put("p14", Boolean.TRUE);
        tmpMap.put("p15", Boolean.TRUE);
        tmpMap.put("p16", Boolean.TRUE);
        tmpMap.put("p17", Boolean.TRUE);
        tmpMap.put("p18", Boolean.TRUE);
        tmpMap.put("p19", Boolean.FALSE);
        tmpMap.put("p110", Boolean.FALSE);
        tmpMap.put("p111", Boolean.FALSE);
        tmpMap.put("p112", Boolean.TRUE);
        tmpMap.put("p113", Boolean.FALSE);
        tmpMap.put("p114", Boolean.FALSE);
        tmpMap.put("p115", Boolean.FALSE);
        tmpMap.put("p11", Boolean.FALSE);
        tmpMap.put("p38", Boolean.TRUE);
        tmpMap.put("p24", Boolean.TRUE);
        tmpMap.put("p25", Boolean.TRUE);
        tmpMap.put("p39", Boolean.TRUE);
        tmpMap.put("p26", Boolean.TRUE);
        tmpMap.put("p27", Boolean.TRUE);
        tmpMap.put("p310", Boolean.TRUE);
        tmpMap.put("p28", Boolean.TRUE);
        tmpMap.put("p29", Boolean.TRUE);
        tmpMap.put("p211", Boolean.FALSE);
        tmpMap.put("p212", Boolean.FALSE);
        tmpMap.put("p21", Boolean.TRUE);

        profileRules.put("4.2", tmpMap);

        // Row "4.3" equals "1.3" except that p11 is FALSE.
        tmpMap = new HashMap();
        tmpMap.put("out1", Boolean.FALSE);
        tmpMap.put("out2", Boolean.FALSE);
        tmpMap.put("p12", Boolean.TRUE);
        tmpMap.put("p13", Boolean.TRUE);
        tmpMap.put("p14", Boolean.TRUE);
        tmpMap.put("p15", Boolean.TRUE);
        tmpMap.put("p16", Boolean.TRUE);
        tmpMap.put("p17", Boolean.TRUE);
        tmpMap.put("p18", Boolean.TRUE);
        tmpMap.put("p19", Boolean.FALSE);
        tmpMap.put("p110", Boolean.FALSE);
        tmpMap.put("p111", Boolean.TRUE);
        tmpMap.put("p112", Boolean.FALSE);
        tmpMap.put("p113", Boolean.TRUE);
        tmpMap.put("p114", Boolean.TRUE);
        tmpMap.put("p115", Boolean.TRUE);
        tmpMap.put("p11", Boolean.FALSE);
        tmpMap.put("p38", Boolean.TRUE);
        tmpMap.put("p24", Boolean.TRUE);
        tmpMap.put("p25", Boolean.TRUE);
        tmpMap.put("p39", Boolean.TRUE);
        tmpMap.put("p26", Boolean.TRUE);
        tmpMap.put("p27", Boolean.TRUE);
        tmpMap.put("p310", Boolean.FALSE);
        tmpMap.put("p28", Boolean.FALSE);
        tmpMap.put("p29", Boolean.FALSE);
        tmpMap.put("p211", Boolean.FALSE);
        tmpMap.put("p212", Boolean.FALSE);
        tmpMap.put("p21", Boolean.TRUE);

        profileRules.put("4.3", tmpMap);

        // Row "4.4" equals "1.4" except that p11 is FALSE.
        tmpMap = new HashMap();
        tmpMap.put("out1", Boolean.FALSE);
        tmpMap.put("out2", Boolean.FALSE);
        tmpMap.put("p12", Boolean.TRUE);
        tmpMap.put("p13", Boolean.TRUE);
        tmpMap.put("p14", Boolean.TRUE);
        tmpMap.put("p15", Boolean.TRUE);
        tmpMap.put("p16", Boolean.TRUE);
        tmpMap.put("p17", Boolean.TRUE);
        tmpMap.put("p18", Boolean.TRUE);
        tmpMap.put("p19", Boolean.FALSE);
        tmpMap.put("p110", Boolean.FALSE);
        tmpMap.put("p111", Boolean.FALSE);
        tmpMap.put("p112", Boolean.TRUE);
        tmpMap.put("p113", Boolean.TRUE);
        tmpMap.put("p114", Boolean.TRUE);
        tmpMap.put("p115", Boolean.TRUE);
        tmpMap.put("p11", Boolean.FALSE);
        tmpMap.put("p38", Boolean.TRUE);
        tmpMap.put("p24", Boolean.TRUE);
        tmpMap.put("p25", Boolean.TRUE);
        tmpMap.put("p39", Boolean.TRUE);
        tmpMap.put("p26", Boolean.TRUE);
        tmpMap.put("p27", Boolean.TRUE);
        tmpMap.put("p310", Boolean.FALSE);
        tmpMap.put("p28", Boolean.FALSE);
        tmpMap.put("p29", Boolean.FALSE);
        tmpMap.put("p211", Boolean.FALSE);
        tmpMap.put("p212", Boolean.FALSE);
        tmpMap.put("p21", Boolean.TRUE);

        profileRules.put("4.4", tmpMap);

    }


    // A rule is enabled only if neither the given profile nor the device's profile disables it;
    // missing entries count as enabled.
    public static Boolean isEnabled(Device device, String profileName, String profileRule) {
        // Both flags start at true, so a missing table row or switch entry leaves the result on. A
        // null device skips every lookup and returns true without reading profileName.
        Boolean isEnabled = true;
        Boolean isEnabledInDevice = true;
        if (device != null) {
            // profileName may name any row of profileRules, two-part or SL. A name with no row
            // makes get return null and leaves isEnabled true.
            HashMap profileRuleRow = (HashMap) profileRules.get(profileName);
            // The null check separates an absent entry from a stored value. Since only TRUE or
            // FALSE is ever stored, a TRUE entry has the same effect as no entry, and only FALSE
            // can change the answer. The second get repeats the lookup so the cast never sees
            // null.
            if (profileRuleRow != null && profileRuleRow.get(profileRule) != null) {
                isEnabled = (Boolean) profileRuleRow.get(profileRule);
            }
            // The device's own profile name is looked up in the same table, so it affects the
            // result only when it is a key such as "SL4824" or "1.1". A null name finds no row,
            // since no null key is stored.
            HashMap deviceRuleRow = (HashMap) profileRules.get(device.getProfileName());
            if (deviceRuleRow != null && deviceRuleRow.get(profileRule) != null) {
                isEnabledInDevice = (Boolean) deviceRuleRow.get(profileRule);
            }
        }
        // Both values are non-null here, so unboxing cannot throw. Worked case: device profile
        // "SL4824", profileName "2.1", rule "p19" gives TRUE from row "2.1" and FALSE from SL4824,
        // so the result is false. With rule "p38", both rows hold TRUE and the result is true.
        return isEnabled && isEnabledInDevice;
    }

    // Falls back to all flags set when the device or the item has no entry.
    public static Boolean[] getFlags(Device device, String rule) {
        // The default is a new array on each call, so writing to it changes nothing shared. When
        // an entry is found, the stored array itself is returned, and writing to that would change
        // the answer for every later call with the same profile and item.
        Boolean flags[] = new Boolean[]{true, true, true, true};
        if (device != null) {
            // Only the device's profile name picks the row, and the four keys are the SL names. A
            // device whose profile name is, for example, "2.1" therefore gets the all-true
            // default.
            HashMap deviceRules = (HashMap) itemRules.get(device.getProfileName());
            // rule is matched against the eighteen stored ItemKeys constants through the HashMap's
            // equals and hashCode. A rule that matches none of them yields the default.
            if (deviceRules != null && deviceRules.get(rule) != null) {
                flags = (Boolean[]) deviceRules.get(rule);
            }
        }
        // Worked case: device profile "SL4824" with a rule equal to PRIMARY_ITEM_2 returns {true,
        // false, false, false}. Profile "SL9696" returns equal contents for that rule, and a null
        // device returns {true, true, true, true}.
        return flags;
    }


    /**
     * Applies the same combination as isEnabled, but over versionRules: neither the row named by
     * profileName nor the row named by the device's profile name may store FALSE for the switch.
     * When the device's profile name has no versionRules row, only the profileName row decides. A
     * null device gives true.
     */
    public static Boolean isEnabledForVersion(Device device, String profileName, String profileRule) {
        // The defaults of true make a missing row or entry count as on, such as p13 in any "1.",
        // "3." or "4." row.
        Boolean isEnabled = true;
        Boolean isEnabledInDevice = true;
        if (device != null) {
            // Worked case: profileName "3.3.1" with switch "p24" finds TRUE in that row, so
            // isEnabled stays true. With "3.4.1", it finds FALSE and becomes false.
            HashMap profileRuleRow = (HashMap) versionRules.get(profileName);
            if (profileRuleRow != null && profileRuleRow.get(profileRule) != null) {
                isEnabled = (Boolean) profileRuleRow.get(profileRule);
            }
            // versionRules keys are three-part strings only, so the device's profile name matches
            // a row here only in that form. SL names and two-part names such as "1.1" find nothing
            // and leave isEnabledInDevice true.
            HashMap deviceRuleRow = (HashMap) versionRules.get(device.getProfileName());
            if (deviceRuleRow != null && deviceRuleRow.get(profileRule) != null) {
                isEnabledInDevice = (Boolean) deviceRuleRow.get(profileRule);
            }
        }
        // Worked case: a device whose profile name is "1.1.3", checked against profileName "1.1.1"
        // for "p39", gets FALSE from the first row and TRUE from the device row, giving false.
        // Swapping the two names also gives false.
        return isEnabled && isEnabledInDevice;
    }


}
