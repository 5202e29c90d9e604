/*
 * Units lists, for a base unit key, the unit labels a user can pick, and converts numbers between
 * that base unit and a picked label. getList builds the label list. Its order is the contract both
 * conversion methods depend on, because they take the picked label as an integer index into that
 * list rather than as text. calculateQ scales a value entered in the picked unit into the base
 * unit, and ConvertToSelected scales a base-unit value out to the picked unit. Neither method
 * keeps state: each maps the key to its own case number, then applies a factor chosen by index,
 * and returns the value unchanged when the key or the index has no case.
 */
package cz.calbeto.formula_solver;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no fields, so its methods can be called in any order on any instance. The key strings and
 * the list order inside getList must stay in step with the index cases in both conversion methods.
 */
public class Units {
    
    /**
     * Returns a new list on every call, so a caller may change it without affecting later calls.
     * The key picks a case by exact, case-sensitive String match. A key with no case yields an
     * empty list, and a null key makes the String switch throw NullPointerException. In most cases
     * index 0 holds the key itself and later positions hold scaled or related labels. calculateQ
     * and ConvertToSelected read that position as their to argument.
     */
    public List getList(String x){
        // The list is raw, so its elements come back as Object and callers must cast them to
        // String.
        List unit = new ArrayList();
        switch(x){
            // Positions here set the conversion index: kg 0, mg 1, g 2, dkg 3, t 4. calculateQ
            // divides by 10^6 for index 1, so 5000 mg becomes 0.005 kg.
            case "kg":
                unit.add("kg");
                unit.add("mg");
                unit.add("g");
                unit.add("dkg");
                unit.add("t");
                break;
            // mm, cm, dm and km sit at indexes 1 to 4. calculateQ turns 250 cm (index 2) into 2.5
            // m by dividing by 100, and ConvertToSelected turns 2.5 m back into 250 cm.
            case "m":
                unit.add("m");
                unit.add("mm");
                unit.add("cm");
                unit.add("dm");
                unit.add("km");
                break;
            // The four entries are spaced by factors of 1000. Index 3 (GN) makes calculateQ
            // multiply by 10^9, so 0.002 GN becomes 2000000 N.
            case "N":
                unit.add("N");
                unit.add("kN");
                unit.add("MN");
                unit.add("GN");
                break;
            // hPa comes last at index 3 rather than next to Pa. Both conversion methods therefore
            // use 100 for index 3 and 1000 for index 1, so 15 hPa becomes 1500 Pa.
            case "Pa":
                unit.add("Pa");
                unit.add("kPa");
                unit.add("MPa");
                unit.add("hPa");
                break;
            // min and h at indexes 1 and 2 map to the factors 60 and 3600, so 2 h converts to 7200
            // s.
            case "s":
                unit.add("s");
                unit.add("min");
                unit.add("h");
                break ;
            case "C":
                unit.add("C");
                unit.add("mC");
                unit.add("\u00b5C");
                unit.add("nC");
                unit.add("pC");
                unit.add("kC");
                unit.add("MC");
                break;
            case "F":
                unit.add("F");
                unit.add("mF");
                unit.add("\u03bcF");
                unit.add("nF");
                unit.add("pF");
                unit.add("kF");
                unit.add("MF");
                break;
            case "V":
                unit.add("V");
                unit.add("mV");
                unit.add("\u03bcV");
                unit.add("nV");
                unit.add("pV");
                unit.add("kV");
                unit.add("MV");
                break;
            case "A":
                unit.add("A");
                unit.add("mA");
                unit.add("\u03bcA");
                unit.add("nA");
                unit.add("pA");
                unit.add("kA");
                unit.add("MA");
                break;
            case "\u03a9":
                unit.add("\u03a9");
                unit.add("m\u03a9");
                unit.add("\u03bc\u03a9");
                unit.add("n\u03a9");
                unit.add("p\u03a9");
                unit.add("k\u03a9");
                unit.add("M\u03a9");
                break;
            // Single-entry lists like this one offer only index 0, and at index 0 both conversion
            // methods leave the value unchanged, because no inner switch has a case 0.
            case "N/C":
                unit.add("N/C");
                break;
            case "mmK":
                unit.add("mmK");
                break;
            case "C/m^2":
                unit.add("C/m^2");
                break;
            case "F/m":
                unit.add("F/m");
                break;
            case "A/m":
                unit.add("A/m");
                break;
            case "\u03a9m":
                unit.add("\u03a9m");
                break;
            // Follows the ohm prefix layout, so both conversion methods reuse the same factors. 2
            // kΩ^-1 (index 5) becomes 2000 Ω^-1 in calculateQ.
            case "\u03a9^-1":
                unit.add("\u03a9^-1");
                unit.add("m\u03a9^-1");
                unit.add("\u03bc\u03a9^-1");
                unit.add("n\u03a9^-1");
                unit.add("p\u03a9^-1");
                unit.add("k\u03a9^-1");
                unit.add("M\u03a9^-1");
                break;
            // km/h is at index 1 and m/min at index 2. calculateQ divides 36 km/h by 3.6 to give
            // 10 m/s, and divides a value in m/min by 60.
            case "m/s":
                unit.add("m/s");
                unit.add("km/h");
                unit.add("m/min");
                break;
            // Area factors are the squares of the length factors: mm^2 at index 1 uses 10^6, cm^2
            // uses 10^4 and dm^2 uses 100. ha at index 5 equals 10^4 m^2, so 3 ha becomes 30000
            // m^2.
            case "m^2":
                unit.add("m^2");
                unit.add("mm^2");
                unit.add("cm^2");
                unit.add("dm^2");
                unit.add("km^2");
                unit.add("ha");
                break;
            // Reciprocal lengths scale opposite to lengths. 1 mm^-1 (index 1) is 1000 m^-1 in
            // calculateQ, while km^-1 at index 4 divides by 1000.
            case "m^-1":
                unit.add("m^-1");
                unit.add("mm^-1");
                unit.add("cm^-1");
                unit.add("dm^-1");
                unit.add("km^-1");
                break;
            case "m^3kg^-1s^-2":
                unit.add("m^3kg^-1s^-2");
                break;
            // Uses the same 1000-step layout as N and J, so all three share the factors 10^3, 10^6
            // and 10^9 at indexes 1 to 3.
            case "Hz":
                unit.add("Hz");
                unit.add("kHz");
                unit.add("MHz");
                unit.add("GHz");
                break;
            case "s^-1":
                unit.add("s^-1");
                break;
            // °/s sits at index 1. calculateQ multiplies by π/180, so 180 °/s gives π rad/s, and
            // ConvertToSelected applies 180/π.
            case "rad/s":
                unit.add("rad/s");
                unit.add("\u00b0/s");
                break;
            case "T":
                unit.add("T");
                unit.add("mT");
                unit.add("\u03bcT");
                unit.add("nT");
                unit.add("pT");
                unit.add("kT");
                unit.add("MT");
                break;
            case "H":
                unit.add("H");
                unit.add("mH");
                unit.add("\u03bcH");
                unit.add("nH");
                unit.add("pH");
                unit.add("kH");
                unit.add("MH");
                break;
            case "H/m":
                unit.add("H/m");
                break;
            case "Wb":
                unit.add("Wb");
                unit.add("mWb");
                unit.add("\u03bcWb");
                unit.add("nWb");
                unit.add("pWb");
                unit.add("kWb");
                unit.add("MWb");
                break;
            case "J":
                unit.add("J");
                unit.add("kJ");
                unit.add("MJ");
                unit.add("GJ");
                break;
            // kJ/K at index 1 gives a factor of 1000 in calculateQ and 1/1000 in
            // ConvertToSelected.
            case "J/K":
                unit.add("J/K");
                unit.add("kJ/K");
                break;
            // The key contains a space and an asterisk, but the single entry returned does not.
            // Callers must pass the key spelling to get this list, and the returned entry, passed
            // back as a key, matches no case.
            case "Wm^-2 * K^-4":
                unit.add("Wm^-2K^-4");
                break;
            case "kg/C":
                unit.add("kg/C");
                break;
            // °C at index 1 is an offset, not a scale. calculateQ adds 273.15, so 25 °C becomes
            // 298.15 K, and ConvertToSelected subtracts it.
            case "K":
                unit.add("K");
                unit.add("\u00b0C");
                break;
            case "kgm^2":
                unit.add("kgm^2");
                break;
            case "m/s^2":
                unit.add("m/s^2");
                break;
            // kg/m^3 and g/m^3 each put the other at index 1, so either can act as the base. The
            // direction of the 1000 factor flips between the two keys in both methods.
            case "kg/m^3":
                unit.add("kg/m^3");
                unit.add("g/m^3");
                break;
            case "g/m^3":
                unit.add("g/m^3");
                unit.add("kg/m^3");
                break;
            // Index 5 (dm3) has no case in either conversion method, so the value passes through
            // unchanged, which agrees with 1 dm3 = 1 l. m3 at index 6 uses a factor of 1000 and hl
            // at index 4 a factor of 100.
            case "l":
                unit.add("l");
                unit.add("ml");
                unit.add("cl");
                unit.add("dl");
                unit.add("hl");
                unit.add("dm3");
                unit.add("m3");
                break;
            case "kgm/s":
                unit.add("kgm/s");
                break;
            case "W/m^2":
                unit.add("W/m^2");
                break;
            case "cd":
                unit.add("cd");
                break;
            case "lx":
                unit.add("lx");
                break;
            case "%":
                unit.add("%");
                break;
            case "J/kg":
                unit.add("J/kg");
                break;
            case "Jkg^-1K^-1":
                unit.add("Jkg^-1K^-1");
                break;
            case "N/kg":
                unit.add("N/kg");
                break;
            case"N/m":
                unit.add("N/m");
                break;
            // Entries alternate metre and kilometre arms for each force prefix, so neighbouring
            // pairs are the same size. Nkm and kNm both equal 10^3 Nm, kNkm and MNm 10^6, MNkm and
            // GNm 10^9, and GNkm 10^12. Both conversion methods group their cases by these pairs.
            case "Nm":
                unit.add("Nm");
                unit.add("Nkm");
                unit.add("kNm");
                unit.add("kNkm");
                unit.add("MNm");
                unit.add("MNkm");
                unit.add("GNm");
                unit.add("GNkm");
                break;
            // The hour variants follow the second variants. Nh (index 3) is 3600 Ns, kNh is
            // 3.6·10^6 Ns and MNh is 3.6·10^9 Ns, so 2 Nh becomes 7200 Ns in calculateQ.
            case "Ns":
                unit.add("Ns");
                unit.add("kNs");
                unit.add("MNs");
                unit.add("Nh");
                unit.add("kNh");
                unit.add("MNh");
                break;
            case "Js":
                unit.add("Js");
                break;
            // As with the Wm^-2 * K^-4 key, the returned label differs from the key text, so the
            // label does not work as a key.
            case "km/sMPC":
                unit.add("kms^-1 MPC^-1");
                break;
            case "\u00b0":
                unit.add("\u00b0");
                break;
            // A single space and an empty key both yield a one-entry list holding a single space,
            // so callers get one entry rather than an empty list.
            case " ":
                unit.add(" ");
                break;
            case "":
                unit.add(" ");
                break;
        }
        // Keys with no case fall out of the switch and reach this return with the list still
        // empty.
        return unit;
    }

    // Converts a value given in the unit at index "to" of getList(from) into the base unit "from".
    public double calculateQ(String from, double q, int to) {
        // Works in two passes. The first switch maps the from key to a case number, and the second
        // picks a factor from that number and the index. 50 is the default for keys not listed,
        // and its case leaves q untouched. These numbers are private to this method and do not
        // match ConvertToSelected's numbering, so adding a unit means editing both tables
        // separately. Index 0 (the base unit) and any index without a case also return q as given.
        int f = 50;
        // Keys are matched by exact text. getList keys missing here, such as N/C or m/s^2, keep
        // the default and reach case 50.
        switch(from){
            case "Pa":
                f = 1;
                break;
            case "N":
                f = 2;
                break;
            case "F":
                f = 3;
                break;
            case "V":
                f = 4;
                break;
            case "A":
                f = 5;
                break;
            case "C":
                f = 6;
                break;
            case "H":
                f = 7;
                break;
            case "Wb":
                f = 8;
                break;
            case "T":
                f = 9;
                break;
            case "s":
                f = 10;
                break;
            case "m^2":
                f = 11;
                break;
            case "J":
                f = 12;
                break;
            case "\u03a9":
                f = 13;
                break;
            case "\u03a9^-1":
                f = 14;
                break;
            case "m/s":
                f = 15;
                break;
            case "Hz":
                f = 16;
                break;
            case "m^-1":
                f = 17;
                break;
            case "m":
                f = 18;
                break;
            case "K":
                f = 19;
                break;
            case "W/m^2":
                f = 20;
                break;
            case "l":
                f = 21;
                break;
            case "kg/m^3":
                f = 22;
                break;
            case "g/m^3":
                f = 23;
                break;
            case "J/K":
                f = 24;
                break;
            case "kg":
                f = 25;
                break;
            case "rad/s":
                f = 26;
                break;
            case "Ns":
                f = 27;
                break;
            case "Nm":
                f = 28;
                break;
            
        }
        // Each inner switch converts from the unit at index to into the base unit, so sub-units
        // divide and larger units multiply. For Pa, 2 kPa at index 1 becomes 2000 Pa.
        switch(f){
            case 1: //Pa
                switch(to){
                    case 1:
                        q = q*Math.pow(10, 3);
                        break;
                    case 2:
                        q = q*Math.pow(10, 6);
                        break;
                    case 3:
                        q = q*Math.pow(10, 2);
                        break;
                }
                break;
            case 2: //N
                switch(to){
                    case 1:
                        q = q*Math.pow(10, 3);
                        break;
                    case 2:
                        q = q*Math.pow(10, 6);
                        break;
                    case 3:
                        q = q*Math.pow(10, 9);
                        break;
                }
                break;
            // This prefix block is shared with V, A, C, H, Wb, T, Ω and Ω^-1. Indexes 1 to 4
            // divide by 10^3, 10^6, 10^9 and 10^12, and indexes 5 and 6 multiply by 10^3 and 10^6,
            // matching the seven-entry lists in getList. 470 nF (index 3) becomes 4.7e-7 F.
            case 3: //F
                switch(to){
                    case 1:
                        q = q/Math.pow(10, 3);
                        break;
                    case 2:
                        q = q/Math.pow(10, 6);
                        break;
                    case 3:
                        q = q/Math.pow(10, 9);
                        break;
                    case 4:
                        q = q/Math.pow(10, 12);
                        break;
                    case 5:
                        q = q*Math.pow(10, 3);
                        break;
                    case 6:
                        q = q*Math.pow(10, 6);
                        break;
                }
                break;
            case 4: //V
                switch(to){
                    case 1:
                        q = q/Math.pow(10, 3);
                        break;
                    case 2:
                        q = q/Math.pow(10, 6);
                        break;
                    case 3:
                        q = q/Math.pow(10, 9);
                        break;
                    case 4:
                        q = q/Math.pow(10, 12);
                        break;
                    case 5:
                        q = q*Math.pow(10, 3);
                        break;
                    case 6:
                        q = q*Math.pow(10, 6);
                        break;
                }
                break;
            case 5: //A
                switch(to){
                    case 1:
                        q = q/Math.pow(10, 3);
                        break;
                    case 2:
                        q = q/Math.pow(10, 6);
                        break;
                    case 3:
                        q = q/Math.pow(10, 9);
                        break;
                    case 4:
                        q = q/Math.pow(10, 12);
                        break;
                    case 5:
                        q = q*Math.pow(10, 3);
                        break;
                    case 6:
                        q = q*Math.pow(10, 6);
                        break;
                }
                break;
            case 6: //C
                switch(to){
                    case 1:
                        q = q/Math.pow(10, 3);
                        break;
                    case 2:
                        q = q/Math.pow(10, 6);
                        break;
                    case 3:
                        q = q/Math.pow(10, 9);
                        break;
                    case 4:
                        q = q/Math.pow(10, 12);
                        break;
                    case 5:
                        q = q*Math.pow(10, 3);
                        break;
                    case 6:
                        q = q*Math.pow(10, 6);
                        break;
                }
                break;
            case 7: //H
                switch(to){
                    case 1:
                        q = q/Math.pow(10, 3);
                        break;
                    case 2:
                        q = q/Math.pow(10, 6);
                        break;
                    case 3:
                        q = q/Math.pow(10, 9);
                        break;
                    case 4:
                        q = q/Math.pow(10, 12);
                        break;
                    case 5:
                        q = q*Math.pow(10, 3);
                        break;
                    case 6:
                        q = q*Math.pow(10, 6);
                        break;
                }
                break;
            case 8: //Wb
                switch(to){
                    case 1:
                        q = q/Math.pow(10, 3);
                        break;
                    case 2:
                        q = q/Math.pow(10, 6);
                        break;
                    case 3:
                        q = q/Math.pow(10, 9);
                        break;
                    case 4:
                        q = q/Math.pow(10, 12);
                        break;
                    case 5:
                        q = q*Math.pow(10, 3);
                        break;
                    case 6:
                        q = q*Math.pow(10, 6);
                        break;
                }
                break;
            case 9: //T
                switch(to){
                    case 1:
                        q = q/Math.pow(10, 3);
                        break;
                    case 2:
                        q = q/Math.pow(10, 6);
                        break;
                    case 3:
                        q = q/Math.pow(10, 9);
                        break;
                    case 4:
                        q = q/Math.pow(10, 12);
                        break;
                    case 5:
                        q = q*Math.pow(10, 3);
                        break;
                    case 6:
                        q = q*Math.pow(10, 6);
                        break;
                }
                break;
            // 60 and 3600 are the seconds in a minute and in an hour, so 1.5 min becomes 90 s.
            case 10: //s
                switch(to){
                    case 1:
                        q = q*60;
                        break;
                    case 2:
                        q = q*3600;
                        break;
                }                
                break;
            // ha at index 5 multiplies by 10^4, the area of a square hectometre. 0.5 km^2 at index
            // 4 becomes 500000 m^2.
            case 11: //m^2
                switch(to){
                    case 1:
                        q = q/Math.pow(10, 6);
                        break;
                    case 2:
                        q = q/Math.pow(10, 4);
                        break;
                    case 3:
                        q = q/100;
                        break;
                    case 4:
                        q = q*Math.pow(10, 6);
                        break;
                    case 5:
                        q = q*Math.pow(10, 4);
                        break;
                    }
                break;
            case 12: //J
                switch(to){
                    case 1:
                        q = q*Math.pow(10, 3);
                        break;
                    case 2:
                        q = q*Math.pow(10, 6);
                        break;
                    case 3:
                        q = q*Math.pow(10, 9);
                        break;
                    }
                break;
            case 13: //Ω
                switch(to){
                    case 1:
                        q = q/Math.pow(10, 3);
                        break;
                    case 2:
                        q = q/Math.pow(10, 6);
                        break;
                    case 3:
                        q = q/Math.pow(10, 9);
                        break;
                    case 4:
                        q = q/Math.pow(10, 12);
                        break;
                    case 5:
                        q = q*Math.pow(10, 3);
                        break;
                    case 6:
                        q = q*Math.pow(10, 6);
                        break;
                    }
                break;
            case 14: //Ω^-1
                switch(to){
                    case 1:
                        q = q/Math.pow(10, 3);
                        break;
                    case 2:
                        q = q/Math.pow(10, 6);
                        break;
                    case 3:
                        q = q/Math.pow(10, 9);
                        break;
                    case 4:
                        q = q/Math.pow(10, 12);
                        break;
                    case 5:
                        q = q*Math.pow(10, 3);
                        break;
                    case 6:
                        q = q*Math.pow(10, 6);
                        break;
                    }
                break;
            // 3.6 comes from 1000 m per km divided by 3600 s per h, so 72 km/h becomes 20 m/s.
            // m/min at index 2 divides by 60.
            case 15: //m/s
                switch(to){
                    case 1:
                        q = q/3.6;
                        break;
                    case 2:
                        q = q/60;
                        break;
                    case 3:
                        q = q/2;
                        break;
                    case 4:
                        q = q/11810;
                        break;
                    case 5:
                        q = q/3;
                        break;
                    case 6:
                        q = q/1;
                        break;
                }
                break;
            case 16: //Hz
                switch(to){
                    case 1:
                        q = q*Math.pow(10, 3);
                        break;
                    case 2:
                        q = q*Math.pow(10, 6);
                        break;
                    case 3:
                        q = q*Math.pow(10, 9);
                        break;
                }                
                break;
            // The factors run opposite to the length block below: 0.2 cm^-1 (index 2) becomes 20
            // m^-1.
            case 17: //m^-1
                switch(to){
                    case 1:
                        q = q*Math.pow(10, 3);
                        break;
                    case 2:
                        q = q*Math.pow(10, 2);
                        break;
                    case 3:
                        q = q*10;
                        break;
                    case 4:
                        q = q/Math.pow(10, 3);
                        break;
                    }
                break;
            // 1200 mm at index 1 becomes 1.2 m, and km at index 4 multiplies by 1000.
            case 18: //m
                switch(to){
                    case 1:
                        q = q/1000;
                        break;
                    case 2:
                        q = q/100;
                        break;
                    case 3:
                        q = q/10;
                        break;
                    case 4:
                        q = q*1000;
                        break;
                    }
                break;
            // Temperature needs an addition rather than a factor, so 0 °C gives 273.15 K and zero
            // does not map to zero.
            case 19: //K
                switch(to){
                    case 1:
                        q = q+273.15;
                        break;
                    }
                break;
            case 20: //W/m^2
                switch(to){
                    case 1:
                        q = q*Math.pow(10, 3);
                        break;
                    case 2:
                        q = q*Math.pow(10, 6);
                        break;
                    case 3:
                        q = q*Math.pow(10, 9);
                        break;
                    }
                break;
            // 250 ml at index 1 becomes 0.25 l, and 2 hl at index 4 becomes 200 l. Index 5 (dm3)
            // falls through unchanged.
            case 21: //l
                switch(to){
                    case 1:
                        q = q/Math.pow(10, 3);
                        break;
                    case 2:
                        q = q/100;
                        break;
                    case 3:
                        q = q/10;
                        break;
                    case 4:
                        q = q*100;
                        break;
                    case 6:
                        q = q*Math.pow(10, 3);
                        break;
                    }
                break;
            // Index 1 here is g/m^3, so 500 g/m^3 becomes 0.5 kg/m^3. The g/m^3 case below
            // multiplies instead, because its list puts kg/m^3 at index 1.
            case 22: //kg/m^3
                
                switch(to){
                    case 1:
                        q = q/Math.pow(10, 3);
                        break;
                    }
                break;
            case 23: //g/m^3
                
                switch(to){
                    case 1:
                        q = q*Math.pow(10, 3);
                        break;
                    }
                break;
            // kJ/K at index 1, so 4.5 kJ/K becomes 4500 J/K.
            case 24: //J/K
                
                switch(to){
                    case 1:
                        q = q*Math.pow(10, 3);
                        break;
                    }
                break;
            // dkg at index 3 is ten grams, hence the division by 100. 2 t at index 4 becomes 2000
            // kg.
            case 25: //kg
                switch(to){
                    case 1:
                        q = q/Math.pow(10, 6);
                        break;
                    case 2:
                        q = q/Math.pow(10, 3);
                        break;
                    case 3:
                        q = q/100;
                        break;
                    case 4:
                        q = q*Math.pow(10, 3);
                        break;
                    }
                break;
            // Index 1 is °/s, so 90 °/s becomes about 1.5708 rad/s.
            case 26: //rad/s
                switch(to){
                    case 1:
                        q = (q*Math.PI)/180;
                        break;
                    }
                break;
            // The hour cases multiply by 3600 on top of the force prefix. 0.5 kNh at index 4
            // becomes 0.5·10^3·3600 = 1.8·10^6 Ns.
            case 27: //Ns
                switch(to){
                    case 1:
                        q = q*Math.pow(10, 3);
                        break;
                    case 2:
                        q = q*Math.pow(10, 3)*Math.pow(10, 3);
                        break;
                    case 3:
                        q = q*3600;
                        break;
                    case 4:
                        q = q*Math.pow(10, 3)*3600;
                        break;
                    case 5:
                        q = q*Math.pow(10, 3)*Math.pow(10, 3)*3600;
                        break;
                    }
                break;
            case 28: //Nm
                switch(to){
                    // Stacked cases share a factor because getList pairs labels of equal size, Nkm
                    // with kNm and so on. 3 MNm at index 4 becomes 3·10^6 Nm.
                    case 1:
                    case 2:
                        q = q*Math.pow(10, 3);
                        break;
                    case 3:
                    case 4:
                        q = q*Math.pow(10, 3)*Math.pow(10, 3);
                        break;
                    case 5:
                    case 6:
                        q = q*Math.pow(10, 3)*Math.pow(10, 3)*Math.pow(10, 3);
                        break;
                    case 7:
                        q = q*Math.pow(10, 3)*Math.pow(10, 3)*Math.pow(10, 3)*Math.pow(10, 3);
                        break;
                    }
                break;
            // Covers every key the first switch did not recognise, and leaves q as entered.
            case 50:
                break;
        }
        // q is a parameter reassigned in place. Java passes doubles by value, so the caller's
        // variable keeps its old value and only the return carries the result.
        return q;
    }

    // Converts a value given in the base unit "from" into the unit at index "to" of getList(from).
    public double ConvertToSelected(String from, double q, int to){
        // Runs in the opposite direction to calculateQ, with the same two-pass shape. Its case
        // numbers are assigned independently (m is 0 here and 18 there), so a number in one method
        // says nothing about the other. Unknown keys keep the default 50, and index 0 or an index
        // without a case returns q unchanged. At each index calculateQ handles, this method
        // applies the inverse operation, so converting in and then out gives back the original
        // value up to rounding.
        int f = 50;
        // This table also accepts m/s^2, W, mol and g/mol, which calculateQ's table lacks. For
        // those keys, values convert outward but not inward.
        switch(from){
            case "m^-1":
                f=1;
                break;
            case "m":
                f = 0;
                break;
            case "C":
                f=2;
                break;
            case "N":
                f=3;
                break;
            case "Pa":
                f=4;
                break;
            case "\u03a9":
                f=5;
                break;
            case "\u03a9^-1":
                f=6;
                break;
            case "m/s":
                f=7;
                break;
            case "Hz":
                f=8;
                break;
            case "s":
                f=9;
                break;
            case "F":
                f=10;
                break;
            case "V":
                f=11;
                break;
            case "H":
                f=12;
                break;
            case "Wb":
                f=13;
                break;
            case "m^2":
                f=14;
                break;
            case "J":
                f=15;
                break;
            case "T":
                f=16;
                break;
            case "A":
                f=17;
                break;
            case "l":
                f=18;
                break;
            case "W":
                f=20;
                break;
            case "kg":
                f=19;
                break;
            case "Nm":
                f=22;
                break;
            case "Ns":
                f=21;
                break;
            case "m/s^2":
                f=23;
                break;
            case "rad/s":
                f=24;
                break;
            case "K":
                f=27;
                break;
            case "W/m^2":
                f=28;
                break;
            case "kg/m^3":
                f=29;
                break;
            case "g/m^3":
                f=30;
                break;
            case "J/K":
                f=31;
                break;
            case "mol":
                f=25;
                break;
            case "g/mol":
                f=26;
                break;
        }
        // Each inner switch turns a base-unit value into the unit at index to, so sub-units
        // multiply and larger units divide. 0.047 F at index 2 (µF) becomes 47000.
        switch(f){
            // 3.2 m becomes 3200 mm at index 1 and 0.0032 km at index 4.
            case 0: //m
                
                switch(to){
                    case 1:
                        q = q*1000;
                        break;
                    case 2:
                        q = q*100;
                        break;
                    case 3:
                        q = q*10;
                        break;//decimetr
                    case 4:
                        q = q/1000;
                        break;
                    case 5:
                        q = 40*q;
                        break;
                    case 6:
                        q = q*3;
                        break;
                    case 7:
                        q = q/1609;
                        break;
                    case 8:
                        q = q*1;
                        break;
                    }
                break;
            // A reciprocal length shrinks as the unit grows: 500 m^-1 becomes 0.5 mm^-1 at index 1
            // and 500000 km^-1 at index 4.
            case 1: //m^-1
                
                switch(to){
                    case 1:
                        q = q/1000;
                        break;
                    case 2:
                        q = q/100;
                        break;
                    case 3:
                        q = q/10;
                        break;
                    case 4:
                        q = q*1000;
                        break;
                    case 5:
                        q = 40*q;
                        break;
                    case 6:
                        q = q*3;
                        break;
                    case 7:
                        q = q/1609;
                        break;
                    case 8:
                        q = q*1;
                        break;
                    }
                break;
            // Uses the same prefix block as F, V, H, Wb, T, A, Ω and Ω^-1, with the operators
            // swapped relative to calculateQ. 0.002 C becomes 2 mC at index 1 and 2000 µC at index
            // 2.
            case 2: //C
                switch(to){
                    case 1:
                        q = q*Math.pow(10, 3);
                        break;
                    case 2:
                        q = q*Math.pow(10, 6);
                        break;
                    case 3:
                        q = q*Math.pow(10, 9);
                        break;
                    case 4:
                        q = q*Math.pow(10, 12);
                        break;
                    case 5:
                        q = q/Math.pow(10, 3);
                        break;
                    case 6:
                        q = q/Math.pow(10, 6);
                        break;
                }
                break;
            // 12000 N at index 1 becomes 12 kN, and at index 3 becomes 1.2e-5 GN.
            case 3: //N
                switch(to){
                    case 1:
                        q = q/Math.pow(10, 3);
                        break;
                    case 2:
                        q = q/Math.pow(10, 6);
                        break;
                    case 3:
                        q = q/Math.pow(10, 9);
                        break;
                }
                break;
            // 101325 Pa becomes 101.325 kPa at index 1 and 1013.25 hPa at index 3.
            case 4: //Pa
                switch(to){
                    case 1:
                        q = q/Math.pow(10, 3);
                        break;
                    case 2:
                        q = q/Math.pow(10, 6);
                        break;
                    case 3:
                        q = q/Math.pow(10, 2);
                        break;
                }
                break;
            case 5: //Ω
                switch(to){
                    case 1:
                        q = q*Math.pow(10, 3);
                        break;
                    case 2:
                        q = q*Math.pow(10, 6);
                        break;
                    case 3:
                        q = q*Math.pow(10, 9);
                        break;
                    case 4:
                        q = q*Math.pow(10, 12);
                        break;
                    case 5:
                        q = q/Math.pow(10, 3);
                        break;
                    case 6:
                        q = q/Math.pow(10, 6);
                        break;
                }
                break;
            case 6: //Ω^-1
                switch(to){
                    case 1:
                        q = q*Math.pow(10, 3);
                        break;
                    case 2:
                        q = q*Math.pow(10, 6);
                        break;
                    case 3:
                        q = q*Math.pow(10, 9);
                        break;
                    case 4:
                        q = q*Math.pow(10, 12);
                        break;
                    case 5:
                        q = q/Math.pow(10, 3);
                        break;
                    case 6:
                        q = q/Math.pow(10, 6);
                        break;
                }
                break;
            // 10 m/s becomes 36 km/h at index 1 and 600 m/min at index 2.
            case 7: //m/s
                switch(to){
                    case 1:
                        q = q*3.6;
                        break;
                    case 2:
                        q = 60*q;
                        break;
                    case 3:
                        q = 2*q;
                        break;
                    case 4:
                        q = 11810*q;
                        break;
                    case 5:
                        q = q*3;
                        break;
                    case 6:
                        q = q*1;
                        break;
                }
                break;
            // 2.4·10^9 Hz becomes 2.4 GHz at index 3.
            case 8: //Hz
                switch(to){
                    case 1:
                        q = q/Math.pow(10, 3);
                        break;
                    case 2:
                        q = q/Math.pow(10, 6);
                        break;
                    case 3:
                        q = q/Math.pow(10, 9);
                        break;
                }                
                break;
            // 5400 s becomes 90 min at index 1 and 1.5 h at index 2.
            case 9: //s
                switch(to){
                    case 1:
                        q = q/60;
                        break;
                    case 2:
                        q = q/3600;
                        break;
                }
                break;
            case 10: //F
                switch(to){
                    case 1:
                        q = q*Math.pow(10, 3);
                        break;
                    case 2:
                        q = q*Math.pow(10, 6);
                        break;
                    case 3:
                        q = q*Math.pow(10, 9);
                        break;
                    case 4:
                        q = q*Math.pow(10, 12);
                        break;
                    case 5:
                        q = q/Math.pow(10, 3);
                        break;
                    case 6:
                        q = q/Math.pow(10, 6);
                        break;
                }
                break;
            case 11: //V
                switch(to){
                    case 1:
                        q = q*Math.pow(10, 3);
                        break;
                    case 2:
                        q = q*Math.pow(10, 6);
                        break;
                    case 3:
                        q = q*Math.pow(10, 9);
                        break;
                    case 4:
                        q = q*Math.pow(10, 12);
                        break;
                    case 5:
                        q = q/Math.pow(10, 3);
                        break;
                    case 6:
                        q = q/Math.pow(10, 6);
                        break;
                }
                break;
            case 12: //H
                switch(to){
                    case 1:
                        q = q*Math.pow(10, 3);
                        break;
                    case 2:
                        q = q*Math.pow(10, 6);
                        break;
                    case 3:
                        q = q*Math.pow(10, 9);
                        break;
                    case 4:
                        q = q*Math.pow(10, 12);
                        break;
                    case 5:
                        q = q/Math.pow(10, 3);
                        break;
                    case 6:
                        q = q/Math.pow(10, 6);
                        break;
                }
                break;
            case 13: //Wb
                switch(to){
                    case 1:
                        q = q*Math.pow(10, 3);
                        break;
                    case 2:
                        q = q*Math.pow(10, 6);
                        break;
                    case 3:
                        q = q*Math.pow(10, 9);
                        break;
                    case 4:
                        q = q*Math.pow(10, 12);
                        break;
                    case 5:
                        q = q/Math.pow(10, 3);
                        break;
                    case 6:
                        q = q/Math.pow(10, 6);
                        break;
                }
                break;
            // 2.5 m^2 becomes 25000 cm^2 at index 2, and 50000 m^2 becomes 5 ha at index 5.
            case 14: //m^2
                switch(to){
                    case 1:
                        q = q*Math.pow(10, 6);
                        break;
                    case 2:
                        q = q*Math.pow(10, 4);
                        break;
                    case 3:
                        q = q*100;
                        break;
                    case 4:
                        q = q/Math.pow(10, 6);
                        break;
                    case 5:
                        q = q/Math.pow(10, 4);
                        break;
                    }
                break;
            // 3.6·10^6 J becomes 3.6 MJ at index 2.
            case 15: //J
                switch(to){
                    case 1:
                        q = q/Math.pow(10, 3);
                        break;
                    case 2:
                        q = q/Math.pow(10, 6);
                        break;
                    case 3:
                        q = q/Math.pow(10, 9);
                        break;
                    }
                break;
            case 16: //T
                switch(to){
                    case 1:
                        q = q*Math.pow(10, 3);
                        break;
                    case 2:
                        q = q*Math.pow(10, 6);
                        break;
                    case 3:
                        q = q*Math.pow(10, 9);
                        break;
                    case 4:
                        q = q*Math.pow(10, 12);
                        break;
                    case 5:
                        q = q/Math.pow(10, 3);
                        break;
                    case 6:
                        q = q/Math.pow(10, 6);
                        break;
                    }
                break;
            case 17: //A
                switch(to){
                    case 1:
                        q = q*Math.pow(10, 3);
                        break;
                    case 2:
                        q = q*Math.pow(10, 6);
                        break;
                    case 3:
                        q = q*Math.pow(10, 9);
                        break;
                    case 4:
                        q = q*Math.pow(10, 12);
                        break;
                    case 5:
                        q = q/Math.pow(10, 3);
                        break;
                    case 6:
                        q = q/Math.pow(10, 6);
                        break;
                    }
                break;
            // Index 5 (dm3) again has no case, as in calculateQ. 0.75 l becomes 750 ml at index 1
            // and 0.0075 hl at index 4.
            case 18: //l
                switch(to){
                    case 1:
                        q = q*Math.pow(10, 3);
                        break;
                    case 2:
                        q = q*100;
                        break;
                    case 3:
                        q = q*10;
                        break;
                    case 4:
                        q = q/100;
                        break;
                    case 6:
                        q = q/Math.pow(10, 3);
                        break;
                    }
                break;
            // 0.25 kg becomes 250 g at index 2 and 25 dkg at index 3.
            case 19: //kg
                switch(to){
                    case 1:
                        q = q*Math.pow(10, 6);
                        break;
                    case 2:
                        q = q*Math.pow(10, 3);
                        break;
                    case 3:
                        q = q*100;
                        break;
                    case 4:
                        q = q/Math.pow(10, 3);
                        break;
                    }
                break;
            case 20: //W
                switch(to){
                    case 1:
                        q = q*Math.pow(10, 3);
                        break;
                    case 2:
                        q = q/Math.pow(10, 3);
                        break;
                    case 3:
                        q = q/Math.pow(10, 6);
                        break;
                    case 4:
                        q = q/Math.pow(10, 9);
                        break;  
                    case 5:
                        q = q/Math.pow(10, 12);
                        break;  
                }
            break;
            // 7200 Ns becomes 2 Nh at index 3 and 0.0072 MNs at index 2.
            case 21://Ns
                switch(to){
                    case 1:
                        q = q/Math.pow(10, 3);
                        break;
                    case 2:
                        q = q/Math.pow(10, 6);
                        break;
                    case 3:
                        q = q/3600;
                        break;
                    case 4:
                        // Math.pow(10, 6)*3.6 equals 10^3·3600, the size of one kNh in
                        // newton-seconds, so 3.6·10^6 Ns becomes 1 kNh.
                        q = q/(Math.pow(10, 6)*3.6);
                        break;  
                    case 5:
                        q = q/Math.pow(10, 3)/Math.pow(10, 3)/3600;
                        break;  
                }
            break;
            // The paired cases mirror those in calculateQ but divide instead. 5·10^9 Nm becomes 5
            // MNkm at index 5 and 5 GNm at index 6.
            case 22: //Nm
                switch(to){
                    case 1:
                    case 2:
                        q = q/Math.pow(10, 3);
                        break;
                    case 3:
                    case 4:
                        q = q/(Math.pow(10, 3)*Math.pow(10, 3));
                        break;
                    case 5:
                    case 6:
                        q = q/(Math.pow(10, 3)*Math.pow(10, 3)*Math.pow(10, 3));
                        break;  
                    case 7:
                        q = q/(Math.pow(10, 3)*Math.pow(10, 3)*Math.pow(10, 3)*Math.pow(10, 3));
                        break;  
                }
                break;
            case 23: //m/s^2
                switch(to){
                    case 1:
                        q = q/(1000/Math.sqrt(3600));
                        break;
                }
                break;
            // π/2 rad/s gives 90 °/s at index 1.
            case 24: //rad/s
                switch(to){
                    case 1://°/s
                        q = q*(180/Math.PI);
                        break;
                }
                break;
            case 25: //mol
                switch(to){
                    case 1:
                        q = q/Math.pow(10, 3);
                        break;
                }
                break;
            case 26: //g/mol
                switch(to){
                    case 1:
                        q = q/Math.pow(10, 3);
                        break;
                }
                break;
            // 300 K gives 26.85 °C at index 1. This is an offset, so zero does not map to zero.
            case 27: //K
                switch(to){
                    case 1://°C
                        q = q - 273.15;
                        break;
                }
                break;
            case 28: //W/m^2
                switch(to){
                    case 1:
                        q = q/Math.pow(10, 3);
                        break;
                    case 2:
                        q = q/Math.pow(10, 6);
                        break;
                    case 3:
                        q = q/Math.pow(10, 9);
                }
                break;
            // Here index 1 is g/m^3, so 1.2 kg/m^3 becomes 1200 g/m^3. The g/m^3 case below
            // divides instead.
            case 29: //kg/m^3
                switch(to){
                    case 1://g/m^3
                        q = q*Math.pow(10, 3);
                        break;
                }
                break;
            case 30: //g/m^3
                switch(to){
                    case 1://kg/m^3
                        q = q/Math.pow(10, 3);
                        break;
                }
                break;
            // 4500 J/K becomes 4.5 kJ/K at index 1.
            case 31: //J/K
                switch(to){
                    case 1://kJ/K
                        q = q/Math.pow(10, 3);
                        break;
                }
                break;
            // Keys with no entry in the first switch land here and return q unchanged.
            case 50:
                break;
        }
        return q;
    }
    
}
