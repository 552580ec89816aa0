// Stand-in for the JSR 48 javax.cim.CIMDataType (no registry serves that API): only the members
// this project calls.
package javax.cim;

public class CIMDataType {

    public static final int UINT8 = 0;
    public static final int SINT8 = 1;
    public static final int UINT16 = 2;
    public static final int SINT16 = 3;
    public static final int UINT32 = 4;
    public static final int SINT32 = 5;
    public static final int UINT64 = 6;
    public static final int SINT64 = 7;
    public static final int STRING = 8;
    public static final int BOOLEAN = 9;
    public static final int REAL32 = 10;
    public static final int REAL64 = 11;
    public static final int DATETIME = 12;
    public static final int CHAR16 = 13;
    public static final int REFERENCE = 14;
    public static final int OBJECT = 15;
    public static final int NULL = 16;
    public static final int CLASS = 17;

    // the CIM name of each type, indexed by the type codes above
    private static final String[] NAMES = { "uint8", "sint8", "uint16", "sint16", "uint32",
        "sint32", "uint64", "sint64", "string", "boolean", "real32", "real64", "datetime", "char16",
        "ref", "object", "null", "class" };

    public static final CIMDataType UINT32_T = new CIMDataType(UINT32, false);
    public static final CIMDataType STRING_T = new CIMDataType(STRING, false);
    public static final CIMDataType BOOLEAN_T = new CIMDataType(BOOLEAN, false);
    public static final CIMDataType DATETIME_T = new CIMDataType(DATETIME, false);

    private final int mType;
    private final boolean mIsArray;
    private final String mRefClassName;

    private CIMDataType(int pType, boolean pIsArray) {
        mType = pType;
        mIsArray = pIsArray;
        mRefClassName = null;
    }

    /**
     * Makes an array type of the given element type; a size of 0 means any size.
     */
    public CIMDataType(int pType, int pSize) {
        this(pType, true);
    }

    /**
     * Makes a reference to the named class.
     */
    public CIMDataType(String pRefClassName) {
        mType = REFERENCE;
        mIsArray = false;
        mRefClassName = pRefClassName;
    }

    public int getType() {
        return mType;
    }

    public boolean isArray() {
        return mIsArray;
    }

    /**
     * The CIM name of the element type, or the class name and " Ref" for a reference.
     */
    @Override
    public String toString() {
        return mRefClassName != null ? mRefClassName + " Ref" : NAMES[mType];
    }
}
