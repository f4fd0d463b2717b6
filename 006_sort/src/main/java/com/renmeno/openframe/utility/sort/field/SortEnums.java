/*
 * Groups the sort utility's enumerations, each pairing its constants with a fixed int or string
 * code that getValue returns. Several enums add lookups that turn an external code back into a
 * constant by scanning values() in declaration order, or that map a constant to a short text
 * token. DataType and Filter return null for an unknown token, and JoinType returns null for an
 * unmatched number, while the aggregate lookup falls back to its NONE constant. The enums share no
 * state and need no call order.
 */
package com.renmeno.openframe.utility.sort.field;

/**
 * Holder with no members of its own; each enum is a static nested type referenced as
 * SortEnums.Name.
 */
public class SortEnums {
	
    /**
     * Two string kinds with codes 0 and 1, stored explicitly rather than taken from ordinal().
     */
    public enum StringType {
        C_STRING(0), X_STRING(1);

        private final int value;
        
        // Constructor
        StringType(int value) {
        	this.value = value;
        }
        
        /**
         * Returns the code fixed at construction; in every int-coded enum here the codes run from
         * 0 in declaration order, so they equal ordinal() now, but only the stored field stays
         * stable if constants are inserted or reordered.
         */
        public int getValue() { return value; }
    }
    
    /**
     * Field type codes as text tokens; DATA_TYPE_NONE carries a null token so a missing type
     * resolves by looking up null, and DATA_TYPE_MAX is an ordinary member with token "MAX" that
     * getDataType can return.
     */
    public enum DataType {
        DATA_TYPE_NONE(null),
        DATA_TYPE_CH("CH"),
        DATA_TYPE_AC("AC"),
        DATA_TYPE_EC("EC"),
        DATA_TYPE_AQ("AQ"),
        DATA_TYPE_SS("SS"),
        DATA_TYPE_CQ1("CQ1"),
        DATA_TYPE_CQ2("CQ2"),
        DATA_TYPE_CQ3("CQ3"),
        DATA_TYPE_CQ4("CQ4"),
        DATA_TYPE_BI("BI"),
        DATA_TYPE_FI("FI"),
        DATA_TYPE_ZD("ZD"),
        DATA_TYPE_ZDF("ZDF"),
        DATA_TYPE_ASL("ASL"),
        DATA_TYPE_CSL("CSL"),
        DATA_TYPE_AST("AST"),
        DATA_TYPE_CST("CST"),
        DATA_TYPE_TP("TP"),
        DATA_TYPE_PD("PD"),
        DATA_TYPE_PDF("PDF"),
        DATA_TYPE_PD0("PD0"),
        DATA_TYPE_CSF("CSF"),
        DATA_TYPE_UFF("UFF"),
        DATA_TYPE_SFF("SFF"),
        DATA_TYPE_FL("FL"),
        DATA_TYPE_FLOAT("FLOAT"),
        DATA_TYPE_DFLOAT("DFLOAT"),
        DATA_TYPE_EN("EN"),
        DATA_TYPE_CLO("CLO"),
        DATA_TYPE_CTO("CTO"),
        DATA_TYPE_Y2B("Y2B"),
        DATA_TYPE_Y2C("Y2C"),
        DATA_TYPE_Y2D("Y2D"),
        DATA_TYPE_Y2P("Y2P"),
        DATA_TYPE_Y2S("Y2S"),
        DATA_TYPE_Y2T("Y2T"),
        DATA_TYPE_Y2U("Y2U"),
        DATA_TYPE_Y2V("Y2V"),
        DATA_TYPE_Y2W("Y2W"),
        DATA_TYPE_Y2X("Y2X"),
        DATA_TYPE_Y2Y("Y2Y"),
        DATA_TYPE_DT("DT"),
        DATA_TYPE_DT1("DT1"),
        DATA_TYPE_DT2("DT2"),
        DATA_TYPE_DT3("DT3"),
        DATA_TYPE_TM1("TM1"),
        DATA_TYPE_TM2("TM2"),
        DATA_TYPE_TM3("TM3"),
        DATA_TYPE_TM4("TM4"),
        DATA_TYPE_D1("D1"),
        DATA_TYPE_D2("D2"),
        DATA_TYPE_HEX("HEX"),
        DATA_TYPE_MAX("MAX");

        private final String value;
    	
        // Constructor
    	DataType(String value) {this.value = value;}
        
        /**
         * Returns the text token, which is null for DATA_TYPE_NONE, so callers comparing it must
         * guard against null.
         */
        public String getValue() { return value; }
                
        /**
         * Returns the first constant in declaration order whose token matches; non-null input is
         * compared with equals, so matching is case-sensitive: "PD" gives DATA_TYPE_PD, while "pd"
         * or "XYZ" gives null, which callers must handle.
         */
        public static DataType getDataType(String value){
            for (DataType type : DataType.values()){
            	String temp = type.getValue();
                // This branch keeps equals from being called on a null token; for the null-token
                // constant the reference test holds only when the argument is null too, so
                // getDataType(null) returns DATA_TYPE_NONE.
                if (temp == null) {
                    if (temp == value) 
                        return type;
                } else {
                    if (temp.equals(value)) 
                        return type;
                }
            }
            return null;
        }
    }

    /**
     * Join modes coded 0 to 6, which getJoinType maps back to constants.
     */
    public enum JoinType {
    	JOIN_INNER_JOIN(0),	// Inner Join 
    	JOIN_LEFT_OUTER_JOIN(1),	// Left Outer Join
    	JOIN_RIGHT_OUTER_JOIN(2),	// Right Outer Join
    	JOIN_FULL_OUTER_JOIN(3),	// Full Outer Join
    	JOIN_UNPAIRED_ALL(4),	// All Unpaired Records
    	JOIN_UNPAIRED_FROM_F1(5),	// F1 Unpaired Records
    	JOIN_UNPAIRED_FROM_F2(6);  // F2 Unpaired Records   	
    	
        private final int value;

    	// Constructor
    	JoinType(int value) {this.value = value;}
            	
    	public int getValue() { return value; }
    	
    	/**
    	 * Linear search on the int code; any number outside 0 to 6, such as 7 or -1, matches no
    	 * constant and returns null.
    	 */
    	public static JoinType getJoinType(int value){
	        for (JoinType type : JoinType.values()){
	        	if (type.getValue() == value) {
	                
	        			return type;
	                } 
	        }
	        return null;
    	}
    }

    /* OPERAND */
    public enum ConstantType {
    	/**
    	 * Codes run 0 to 17 in declaration order; NULL is an ordinary constant with that name, not
    	 * a Java null.
    	 */
    	NULL(0),
    	CONSTANT_NUMBER(1),
    	CONSTANT_CHAR(2),
    	CONSTANT_HEX(3),
    	CONSTANT_BIT(4),
    	CONSTANT_Y(5),
    	CONSTANT_X(6),
    	CONSTANT_Z(7),
    	CONSTANT_SLASH(8),
    	CONSTANT_DATEX(9),
    	CONSTANT_DATEXP(10),    	
    	CONSTANT_DATEXC(11),
    	CONSTANT_TIMEX(12),
    	CONSTANT_TIMEXP(13),
    	CONSTANT_TIMEXC(14),
    	CONSTANT_DATE(15),
    	CONSTANT_YDDD(16),
    	CONSTANT_TIME(17);
    	
        private final int value;
        
        // Constructor
        ConstantType(int value) {
        	this.value = value;
        }
        
        public int getValue() { return value; }
        
        /**
         * Maps the constant to a prefix token by comparing its name with each candidate's
         * toString, which for these constants is their name since toString is not overridden;
         * CONSTANT_CHAR gives "C", CONSTANT_BIT "B", CONSTANT_SLASH "/", and both CONSTANT_HEX and
         * CONSTANT_X give "X".
         */
        public String getConstant() {
        	// Starts empty, so NULL and every constant from CONSTANT_DATEX on, none of which is
        	// tested, return ""; CONSTANT_NUMBER, CONSTANT_Y and CONSTANT_Z also set ""
        	// explicitly.
        	String retval = "";
        	
        	if (this.name().equals(CONSTANT_NUMBER.toString())) { retval = ""; }
    		else if (this.name().equals(CONSTANT_CHAR.toString())) { retval = "C";}
    		else if (this.name().equals(CONSTANT_HEX.toString())) { retval = "X"; }
    		else if (this.name().equals(CONSTANT_BIT.toString())) { retval = "B"; }
    		else if (this.name().equals(CONSTANT_Y.toString())) { retval = ""; }
    		else if (this.name().equals(CONSTANT_X.toString())) { retval = "X"; }
    		else if (this.name().equals(CONSTANT_Z.toString())) { retval = ""; }
    		else if (this.name().equals(CONSTANT_SLASH.toString())) { retval = "/"; }    		
    		
    		return retval;
    	}        
    }
        
    /* OMIT/INCLUDE */
    public enum Filter {
        /**
         * NULL holds a null token so getFilter(null) resolves to it; the other constants carry
         * their keyword text.
         */
        NULL(null),
        FILTER_ALL("ALL"),
        FILTER_NONE("NONE"),
        FILTER_NUM("NUM"),
        FILTER_EQ("EQ"),
        FILTER_NE("NE"),
        FILTER_GT("GT"),
        FILTER_GE("GE"),
        FILTER_LT("LT"),
        FILTER_LE("LE"),
        FILTER_BO("BO"),
        FILTER_BM("BM"),
        FILTER_SOME("SOME"),
        FILTER_BZ("BZ"),
        FILTER_BNO("BNO"),
        FILTER_NOTALL("NOTALL"),
        FILTER_BNM("BNM"),
        FILTER_NOTSOME("NOTSOME"),
        FILTER_BNZ("BNZ"),
        FILTER_NOTNONE("NOTNONE"),
        FILTER_OR("OR"),
        FILTER_AND("AND");
        
        private final String value;
    	
        // Constructor
    	Filter(String value) {this.value = value;}
        
        public String getValue() { return value; }
                
        /**
         * Same rule as DataType.getDataType: a declaration-order scan, case-sensitive equals for
         * non-null tokens, a reference match for the null token, and null when nothing matches,
         * e.g. "GE" gives FILTER_GE but "ge" gives null.
         */
        public static Filter getFilter(String value){
            for (Filter type : Filter.values()){
                String temp = type.getValue();
                if (temp == null) {
                    if (temp == value) 
                        return type;
                } else {
                    if (temp.equals(value)) 
                        return type;
                }
            }
            return null;
        }
        
        /**
         * Renders only the six comparison filters as operator text padded with spaces, e.g.
         * FILTER_GE gives " >= "; every other filter, including FILTER_AND and FILTER_OR, gives
         * "". The argument must be non-null because equals is called on it.
         */
        public static String getFilterSign(Filter filter){
        	String value = "";
        	
        	if(filter.equals(FILTER_EQ)){
        		value = " == ";
        	}else if (filter.equals(FILTER_NE)){
        		value = " != ";
        	}else if (filter.equals(FILTER_GE)){
        		value = " >= ";
        	}else if (filter.equals(FILTER_GT)){
        		value = " > ";
        	}else if (filter.equals(FILTER_LE)){
        		value = " <= ";
        	}else if (filter.equals(FILTER_LT)){
        		value = " < ";
        	}
        	
        	return value;
        }
        
        
    }
    
    /* INCLUDE/OMIT type*/
    public enum FilterRightType {		
    	/**
    	 * Three constants coded 0 to 2, with codes stored explicitly so they do not follow
    	 * declaration order by accident.
    	 */
    	FILTER_OPERAND_FIELD(0),
    	FILTER_OPERAND_CONST(1),
    	FILTER_OPERAND_NUM(2);
    	
        private final int value;
        
        // Constructor
    	FilterRightType(int value) {this.value = value;}
        
        public int getValue() { return value; }
                       
    }
    
    /* INREC/OUTREC/OUTFIL */
    public enum ReformatType {
    	/**
    	 * One code per command named in the comment above, 0 to 2.
    	 */
    	INREC_COMMAND(0),
    	OUTREC_COMMAND(1),
    	OUTFIL_COMMAND(2);
    	
        private final int value;
        
        // Constructor
        ReformatType(int value) {
        	this.value = value;
        }
        
        public int getValue() { return value; }
    }
    
    /* IFTHEN/WHEN */
    public enum IfthenWhenType {
    	IFTHEN_WHEN_DEFAULT(0),	// default type
    	IFTHEN_WHEN_INIT(1), // initialLize with 0 or blank or spaces
        IFTHEN_WHEN_GROUP(2),	// group...
        IFTHEN_WHEN_LOGEXP(3),	// logical expression: OR/AND...
        IFTHEN_WHEN_ANY(4), // any or none
        IFTHEN_WHEN_NONE(5); // any or none
  
        private final int value;
        
        // Constructor
        IfthenWhenType(int value) {this.value = value;}
        
        public int getValue() { return value; }
    }
    
    /* Single Field/OVERLAY/FINDREP */
    public enum ReformatCommandType {
    	/**
    	 * Codes 0 to 2 for the three command forms named in the comment above.
    	 */
    	FIELDS_COMMAND(0),
    	OVERLAY_COMMAND(1),
    	FINDREP_COMMAND(2);
    	
        private final int value;
        
        // Constructor
        ReformatCommandType(int value) {
        	this.value = value;
        }
        
        public int getValue() { return value; }
    }
  
    /* RefmtAlign */
    public enum RefmtAlign {
    	/**
    	 * Three alignment constants coded 0 to 2.
    	 */
    	FLD_ALIGN_HALF(0),
    	FLD_ALIGN_FULL(1),
    	FLD_ALIGN_DOUBLE(2);
    	
    	private final int value;
    	
        // Constructor
        RefmtAlign(int value) {
        	this.value = value;
        }
        
        public int getValue() { return value; }
    }
    
    /* RefmtTran */
    public enum RefmtTran {
    	/**
    	 * Nine constants coded 0 to 8; getTran gives each one's keyword.
    	 */
    	FLD_TRAN_LTOU(0),
    	FLD_TRAN_UTOL(1),
    	FLD_TRAN_ALTSEQ(2),
    	FLD_TRAN_ATOE(3),
    	FLD_TRAN_ETOA(4),
    	FLD_TRAN_HEX(5),
    	FLD_TRAN_UNHEX(6),
    	FLD_TRAN_BIT(7),
    	FLD_TRAN_UNBIT(8);
    	
    	private final int value;
    	
    	// Constructor
    	RefmtTran(int value) { 
    		this.value = value; 
    	}
    	
    	public int getValue() { return value; }

    	/**
    	 * Runs every test instead of stopping at the first hit, but each name matches exactly one
    	 * test, so the result is always the name without its FLD_TRAN_ prefix, e.g.
    	 * FLD_TRAN_ALTSEQ gives "ALTSEQ"; the empty starting value is never returned for any of
    	 * the nine constants.
    	 */
    	public String getTran() {
    		String retval = "";
    		
    		if (this.name().equals(FLD_TRAN_LTOU.toString())) { retval = "LTOU"; }
    		if (this.name().equals(FLD_TRAN_UTOL.toString())) { retval = "UTOL"; }
    		if (this.name().equals(FLD_TRAN_ALTSEQ.toString())) { retval = "ALTSEQ"; }
    		if (this.name().equals(FLD_TRAN_ATOE.toString())) { retval = "ATOE"; }
    		if (this.name().equals(FLD_TRAN_ETOA.toString())) { retval = "ETOA"; }
    		if (this.name().equals(FLD_TRAN_HEX.toString())) { retval = "HEX"; }
    		if (this.name().equals(FLD_TRAN_UNHEX.toString())) { retval = "UNHEX"; }
    		if (this.name().equals(FLD_TRAN_BIT.toString())) { retval = "BIT"; }
    		if (this.name().equals(FLD_TRAN_UNBIT.toString())) { retval = "UNBIT"; }
     		    		
    		return retval;
    	}
    }
    
    /* Shift */
    public enum RefmtShift {
    	/**
    	 * DEFAULT takes code 0 ahead of the two direction constants; it is a different constant
    	 * from the DEFAULT members of RefmtPair and RefmtLookupSetType, and none of them is
    	 * interchangeable with another.
    	 */
    	DEFAULT(0), 
    	REFMT_LEFT(1), 
    	REFMT_RIGHT(2);
    	
    	private final int value;
    	
    	// Constructor
    	RefmtShift(int value) {this.value = value;}
    	
    	public int getValue() { return this.value; }
    }
    
    /* Pair */
    public enum RefmtPair {
    	/**
    	 * DEFAULT is 0, and the two constants after it are 1 and 2.
    	 */
    	DEFAULT(0), 
    	REFMT_APOST(1), 
    	REFMT_QUOTE(2);
    	
    	private final int value;
    	
    	// Constructor
    	RefmtPair(int value) {this.value = value;}
    	
    	public int getValue() { return this.value; }
    }

    public enum RefmtLookupSetType {
    	/**
    	 * DEFAULT is 0, and the constant and field kinds are 1 and 2.
    	 */
    	DEFAULT(0), 
    	REFMT_LOOKUP_SET_TYPE_CONST(1), 
    	REFMT_LOOKUP_SET_TYPE_FIELD(2);
    	
    	private final int value;
    	
    	// Constructor
    	RefmtLookupSetType(int value) {this.value = value;}
    	
    	public int getValue() { return this.value; }
    }

    public enum RefmtTodateType {
    	/**
    	 * Six constants coded 0 to 5, with REFMT_TODATE_TYPE_NONE as 0.
    	 */
    	REFMT_TODATE_TYPE_NONE(0),
        REFMT_TODATE_TYPE_TOJUL(1),	
        REFMT_TODATE_TYPE_TOGREG(2),
        REFMT_TODATE_TYPE_WEEKDAY(3),
        REFMT_TODATE_TYPE_DT(4),
        REFMT_TODATE_TYPE_DTNS(5);
    	
    	private final int value;
    	
    	// Constructor
    	RefmtTodateType(int value) {this.value = value;}
    	
    	public int getValue() { return this.value; }
    }
    
    public enum RefmtOutfilFieldType {
    	/**
    	 * Six output field kinds coded 0 to 5.
    	 */
    	OFL_FLD_STR(0),
    	OFL_FLD_REC(1),
    	OFL_FLD_DATE(2),
    	OFL_FLD_TIME(3),
    	OFL_FLD_PAGE(4),
    	OFL_FLD_AGGR(5);
    	
    	private final int value;
    	
    	// Constructor
    	RefmtOutfilFieldType(int value) {this.value = value;}
    	
    	public int getValue() { return this.value; }
    }
    
    public enum RefmtOutfilSectionSkipType {
    	/**
    	 * Three constants coded 0 to 2, with OFL_SECTION_SKIP_NONE as 0.
    	 */
    	OFL_SECTION_SKIP_NONE(0),
    	OFL_SECTION_SKIP_P(1),
    	OFL_SECTION_SKIP_L(2);
    	
    	private final int value;
    	
    	// Constructor
    	RefmtOutfilSectionSkipType(int value) { this.value = value; }
    	
    	public int getValue() { return this.value; }
    }
    
    public enum RefmtOutfilFieldAggrType {
    	/**
    	 * OFL_FLD_AGGR_NONE, code 0, is also what getRefmtOutfilFieldAggrType returns for unknown
    	 * text; the other codes, 1 to 13, follow declaration order.
    	 */
    	OFL_FLD_AGGR_NONE(0),
    	OFL_FLD_AGGR_LAST(1),
    	OFL_FLD_AGGR_CNT(2),
    	OFL_FLD_AGGR_CNT15(3),
    	OFL_FLD_AGGR_TOTAL(4),
    	OFL_FLD_AGGR_MIN(5),
    	OFL_FLD_AGGR_MAX(6),
    	OFL_FLD_AGGR_AVG(7),
    	OFL_FLD_AGGR_SUBCNT(8),
    	OFL_FLD_AGGR_SUBCNT15(9),
    	OFL_FLD_AGGR_SUBTOTAL(10),
    	OFL_FLD_AGGR_SUBMIN(11),
    	OFL_FLD_AGGR_SUBMAX(12),
    	OFL_FLD_AGGR_SUBAVG(13),    	
    	/**
    	 * The trailing comma before this semicolon is legal Java and adds no constant.
    	 */
    	;
    	
    	private final int value;
    	
    	// Constructor
    	RefmtOutfilFieldAggrType(int value) { this.value = value; }
    	
    	public int getValue() { return this.value; }
    	
    	/**
    	 * Maps an aggregate keyword to its constant by exact, case-sensitive comparison, and some
    	 * keywords differ from the constant names, e.g. "COUNT" gives OFL_FLD_AGGR_CNT and
    	 * "SUBCOUNT15" gives OFL_FLD_AGGR_SUBCNT15. Unknown text such as "count" or "SUM" yields
    	 * OFL_FLD_AGGR_NONE rather than null, and a null argument throws NullPointerException
    	 * because equals is called on it.
    	 */
    	public static RefmtOutfilFieldAggrType getRefmtOutfilFieldAggrType(String aggr_field) {
    		if (aggr_field.equals("LAST")) { return RefmtOutfilFieldAggrType.OFL_FLD_AGGR_LAST; }
    		if (aggr_field.equals("COUNT")) { return RefmtOutfilFieldAggrType.OFL_FLD_AGGR_CNT; }
    		if (aggr_field.equals("COUNT15")) { return RefmtOutfilFieldAggrType.OFL_FLD_AGGR_CNT15; }
    		if (aggr_field.equals("TOTAL")) { return RefmtOutfilFieldAggrType.OFL_FLD_AGGR_TOTAL; }
    		if (aggr_field.equals("MIN")) { return RefmtOutfilFieldAggrType.OFL_FLD_AGGR_MIN; }
    		if (aggr_field.equals("MAX")) { return RefmtOutfilFieldAggrType.OFL_FLD_AGGR_MAX; }
    		if (aggr_field.equals("AVG")) { return RefmtOutfilFieldAggrType.OFL_FLD_AGGR_AVG; }
    		if (aggr_field.equals("SUBCOUNT")) { return RefmtOutfilFieldAggrType.OFL_FLD_AGGR_SUBCNT; }
    		if (aggr_field.equals("SUBCOUNT15")) { return RefmtOutfilFieldAggrType.OFL_FLD_AGGR_SUBCNT15; }
    		if (aggr_field.equals("SUBTOTAL")) { return RefmtOutfilFieldAggrType.OFL_FLD_AGGR_SUBTOTAL; }
    		if (aggr_field.equals("SUBMIN")) { return RefmtOutfilFieldAggrType.OFL_FLD_AGGR_SUBMIN; }
    		if (aggr_field.equals("SUBMAX")) { return RefmtOutfilFieldAggrType.OFL_FLD_AGGR_SUBMAX; }
    		if (aggr_field.equals("SUBAVG")) { return RefmtOutfilFieldAggrType.OFL_FLD_AGGR_SUBAVG; }
    		
    		return RefmtOutfilFieldAggrType.OFL_FLD_AGGR_NONE;
    	}
    }
    
    public enum DupkeysFunctionType {
    	/**
    	 * Codes 0 to 4, with DUPKEYS_FUNC_TYPE_NONE as 0 and the four functions after it.
    	 */
    	DUPKEYS_FUNC_TYPE_NONE(0),
    	DUPKEYS_FUNC_TYPE_AVG(1),
    	DUPKEYS_FUNC_TYPE_MAX(2),
    	DUPKEYS_FUNC_TYPE_MIN(3),
    	DUPKEYS_FUNC_TYPE_SUM(4)
    	; 
    	
    	private final int value;
    	
    	DupkeysFunctionType(int value) {this.value = value;}
    	
    	public int getValue() { return value; }
    }

    public enum ExpOperatorType {
    	/**
    	 * Operator codes 0 to 21: NOT, OR and AND take 1 to 3, the comparisons 4 to 9, PLUS
    	 * through MOD 10 to 14, MIN and MAX 15 and 16, the four two-letter operators 17 to 20, and
    	 * IF_THEN_ELSE 21.
    	 */
    	EXP_OP_NONE(0),
    	EXP_OP_NOT(1),
    	EXP_OP_OR(2),
    	EXP_OP_AND(3),
    	EXP_OP_EQUAL(4),
    	EXP_OP_NE(5),
    	EXP_OP_GT(6),
    	EXP_OP_LT(7),
    	EXP_OP_GE(8),
    	EXP_OP_LE(9),
    	EXP_OP_PLUS(10),
    	EXP_OP_MINUS(11),
    	EXP_OP_TIMES(12),
    	EXP_OP_DIV(13),
    	EXP_OP_MOD(14),
    	EXP_OP_MIN(15),
    	EXP_OP_MAX(16),
    	EXP_OP_CT(17),
    	EXP_OP_NC(18),
    	EXP_OP_MT(19),
    	EXP_OP_NM(20),
    	EXP_OP_IF_THEN_ELSE(21)
    	; 
    	
    	private final int value;
    	
    	ExpOperatorType(int value) {this.value = value;}
    	
    	public int getValue() { return value; }
    }
}
