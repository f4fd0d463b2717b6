// Stand-in for the maker's of8util library (not available): only the members OpenFrame calls.
package of8util.codegen.mapper;

public class DaoGenMethodInput {
    public enum SqlType {
        SELECT, INSERT, UPDATE, DELETE
    }
}
