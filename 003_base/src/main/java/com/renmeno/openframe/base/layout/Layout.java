/*
 * Builds the structure of a fixed-length record from an ordered list of field definitions, and
 * from it picks the fields to convert and the fields to store as database columns. The constructor
 * checks the record size and then runs four steps in a fixed order, each reading flags that the
 * earlier steps set. First it links groups to their members. Then it gathers fields that redefine
 * the same base into numbered redefine groups, and finally it picks convert fields and columns.
 * Field sequence numbers are used directly as indexes into the field list. Redefine metadata can
 * be attached later with setRedefineMeta, and checkLayoutsMatch compares two layouts column by
 * column.
 */
package com.renmeno.openframe.base.layout;

import com.renmeno.openframe.base.dataset.redefine.RedefineConditionMapper;
import com.renmeno.openframe.base.dataset.redefine.RedefineInfoMapper;
import com.renmeno.openframe.base.exceptions.OFBaseIllegalArgumentException;
import com.renmeno.openframe.base.layout.redefine.RedefineGroup;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public class Layout {
    /**
     * Largest record size accepted, 65535 bytes. The constructor rejects a bigger size before it
     * reads any field.
     */
    static private final int MAX_RECORD_SIZE = 64*1024 - 1;

    private final int size;  // layout size(or record size if is not 0
    private final long id; // layout id
    /**
     * a list of all fields
     */
    private List<Field> fields = null;
    /**
     * a list of redefine groups for this layout
     */
    private List<RedefineGroup> redefGroups = new ArrayList<RedefineGroup>();
    /**
     * convert fields (selected fields for convert) for this layout
     */
    private SortedMap<Integer, Field> convFields = new TreeMap<Integer, Field>();
    /**
     * selected fields for saving in db columns
     */
    private SortedMap<Integer, Field> columns = new TreeMap<Integer, Field>();

    /**
     * Passes size 0, so the record size comes from the first field, and bulk mode, so the columns
     * are the convert fields.
     */
    public Layout(long id, List<Field> fields) {
        this(id, fields, 0, true);
    }

    public Layout(long id, List<Field> fields, boolean useBulk) {
        this(id, fields, 0, useBulk);
    }

    public Layout(long id, List<Field> fields, int size){
        this(id, fields, size, true);
    }

    /**
     * The field list must not be empty, because index 0 is read as the root field. The steps after
     * the size check must run in this order: composeConvFields needs the member ranges and
     * redefine group ids set before it, and composeColumns in bulk mode reuses the convert map.
     */
    public Layout(long id, List<Field> fields, int size, boolean useBulk) {
        // check requested record size first.
        if (size > MAX_RECORD_SIZE) {
            throw new OFBaseIllegalArgumentException(new StringBuilder()
                    .append("record size is too big(").append(size)
                    .append(", exceeds ").append(MAX_RECORD_SIZE)
                    .append(")").toString());
        }

        this.id = id;
        this.fields = fields;
        // A positive size must equal the root field's size times its occurs count. Zero or a
        // negative size falls back to the root field's own size.
        if (size > 0) {
            this.size = size;
            // need to check with layout record size
            if (!checkRecordSizeWithLayout()) {
                throw new OFBaseIllegalArgumentException(
                        "record size does not match to layout (received: "
                                + size + ", layout: "
                                + fields.get(0).getSize() + ")");
            }
        } else {
            this.size = fields.get(0).getSize();
        }
        // make field relations
        setFieldGroupRelation();
        // make redefined group relations
        setRedefinedGroupRelation();
        // compose convert fields
        composeConvFields();
        // compose columns
        composeColumns(useBulk);
    }

    /**
     * check layout record size with max occurs count and fixed size of record.
     * @return if same, return true
     */
    private boolean checkRecordSizeWithLayout() {
        Field rootFld = fields.get(0);
        // An occurs count of 0 counts as 1. So a 100-byte root with occurs 5 matches size 500, and
        // a root that does not repeat matches only 100.
        int rootOccCnt = rootFld.getMaxOccursCnt() > 0 ?
                rootFld.getMaxOccursCnt() : 1;
        return rootFld.getSize() * rootOccCnt == size;
    }

    /**
     * set field's relation with others.
     */
    private void setFieldGroupRelation() {
        // set first and last member seq for the groups
        for (int i = 0; i < fields.size() - 1; i++) {
            Field fld = fields.get(i);
            // Only a group followed directly by a deeper field has members. The loop stops before
            // the last field because it reads the next one.
            if (fld.getType() == FieldType.GROUP &&
                    fld.getLevel() < fields.get(i + 1).getLevel()) {
                // The first member is the list index after the group.
                fld.setFMembSeq(i+1);
                int j;
                for (j = i + 1; j < fields.size(); j++) {
                    Field membFld = fields.get(j);
                    // The first later field at the group's level or shallower ends the range. For
                    // levels [1 group, 5, 5, 1], the group gets first member 1 and last member 2.
                    if (fld.getLevel() >= membFld.getLevel()) {
                        fld.setLMembSeq(j-1);
                        break;
                    }
                }
                // No shallower field was found, so the group runs to the end of the list and its
                // last member is the final field.
                if (j == fields.size()) {
                    // When group is the last of fields
                    if(fld.getLevel() < fields.get(j-1).getLevel()) {
                        fld.setLMembSeq(j-1);
                    }
                }
            }
        }

        // Flags the field an ODO sequence points at as a condition field, and hands every field
        // the full list.
        for (Field f : fields) {
            if (f.getOdoSeq() != -1) {
                fields.get(f.getOdoSeq()).setCondFld(true);
            }
            f.setChildren(fields);
        }
    }

    /**
     * parse and set redefine relation.
     */
    private void setRedefinedGroupRelation() {
        int grpId = 0;
        for (int i = 0; i < fields.size(); i++) {
            Field fld = fields.get(i);
            // Fields already given a group id are skipped, so each redefined base produces one
            // group.
            if (fld.getRedefGrpId() == -1) {
                int baseSeq = fld.getRedefSeq();
                if(baseSeq >= 0) {
                    fld.setRedefGrpId(grpId);
                    Field baseFld = fields.get(baseSeq);
                    baseFld.setRedefGrpId(grpId);
                    // fields that have same redefGrpId are redefed fields
                    RedefineGroup redefGrp = new RedefineGroup(grpId);
                    redefGrp.setBaseFldSeq(baseSeq);
                    redefGrp.addNewFldSeq(baseFld.getSeq());
                    redefGrp.addNewFldSeq(fld.getSeq());
                    // If the base and the first redefining field are the same size, the base
                    // counts as the largest.
                    int largestFldSeq = (baseFld.getSize() >= fld.getSize()) ?
                            baseFld.getSeq() : fld.getSeq();
                    int largestFldSize = fields.get(largestFldSeq).getSize();
                    // Later fields that redefine the same base join the group. One of them
                    // replaces the largest only if it is strictly bigger. For example, with a base
                    // of 10 and redefiners of 8 and 12, the field of size 12 is the largest.
                    for (int j = i + 1; j < fields.size(); j++) {
                        Field fld2 = fields.get(j);
                        if (fld2.getRedefSeq() == baseSeq) {
                            fld2.setRedefGrpId(grpId);
                            redefGrp.addNewFldSeq(fld2.getSeq());
                            if (fld2.getSize() > largestFldSize) {
                                largestFldSeq = fld2.getSeq();
                                largestFldSize = fld2.getSize();
                            }
                        }
                    }
                    redefGrp.setLargestFldSeq(largestFldSeq);
                    redefGroups.add(redefGrp);
                    // Ids go up by one from 0 as groups are appended, so a group's id is also its
                    // index in redefGroups.
                    grpId++;
                }
            }
        }
    }

    /**
     * build and select convert fields.
     */
    private void composeConvFields() {
        // Holds the redefine groups already handled, so each group adds only its largest field,
        // once.
        Set<Integer> procRedefGrps = new HashSet<Integer>();
        for (int i = 0; i < fields.size(); i++) {
            Field fld = fields.get(i);
            if (fld.getRedefGrpId() >= 0) {
                // redefined groups
                int redefGrpId = fld.getRedefGrpId();
                if (!procRedefGrps.contains(redefGrpId)){
                    RedefineGroup redefGrp =
                            redefGroups.get(fld.getRedefGrpId());
                    Field largestFld =
                            fields.get(redefGrp.getLargestFldSeq());
                    convFields.put(largestFld.getSeq(), largestFld);
                    procRedefGrps.add(fld.getRedefGrpId());
                }
                // Setting i to the last member makes the loop's increment continue after the
                // group, so members are not added on their own.
                if (fld.getType() == FieldType.GROUP) {
                    // move to lastMembSeq + 1
                    i = fld.getLMembSeq();
                }
            } else if (fld.getMaxOccursCnt() > 0) {
                // A repeating field is converted as one unit, and a repeating group is converted
                // whole.
                convFields.put(fld.getSeq(), fld);
                if (fld.getType() == FieldType.GROUP) {
                    // move to lastMembSeq + 1
                    i = fld.getLMembSeq();
                }
            } else if (fld.getType() != FieldType.GROUP) {
                // A plain elementary field is added. A plain group is not added, but its members
                // are still visited.
                convFields.put(fld.getSeq(), fld);
            }
        }
    }

    /**
     * build and select columns(fields) to be saved in database.
     */
    private void composeColumns(boolean useBulk) {
        if (useBulk) {
            // In bulk mode both getters return the same map object.
            columns = convFields;
        } else {
            // Without bulk, redefinitions are not merged, so every elementary field of each
            // redefining alternative becomes its own column. Repeating fields still count as one
            // column.
            for (int i = 0; i < fields.size(); i++) {
                Field fld = fields.get(i);
                if (fld.getMaxOccursCnt() > 0) {
                    columns.put(fld.getSeq(), fld);
                    if (fld.getType() == FieldType.GROUP) {
                        // move to lastMembSeq + 1
                        i = fld.getLMembSeq();
                    }
                } else if (fld.getType() != FieldType.GROUP) {
                    columns.put(fld.getSeq(), fld);
                }
            }
        }
    }

    public String printColumnsToString() {
        StringBuilder result = new StringBuilder();

        result.append("<<Table layout>>\n");
        result.append("=====Columns=====\n");
        for(Map.Entry<Integer, Field> c: columns.entrySet()) {
            result.append(c.getValue().toString());
        }
        return result.toString();
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();

        result.append("<Layout>\n");
        result.append("=====Fields=====\n");
        for (Field f : fields) {
            result.append(f.toString());
        }
        result.append("=====ConvertFields=====\n");
        for (Map.Entry<Integer, Field> c: convFields.entrySet()) {
            result.append(c.getValue().toString());
        }
        result.append("=====Columns=====\n");
        for(Map.Entry<Integer, Field> c: columns.entrySet()) {
            result.append(c.getValue().toString());
        }
        result.append("=====Redefine groups=====\n");
        for(RedefineGroup redefgrp: redefGroups) {
            result.append(redefgrp.toString());
        }
        // Adds the column listing a second time under a table-layout header.
        result.append(printColumnsToString());
        return result.toString();
    }

    /**
     * Does a linear search and returns the first group with that base sequence, or null if none
     * has it.
     */
    public RedefineGroup getRedefineGroupByBaseseq(int baseSeq) {
        for (RedefineGroup redefGrp : redefGroups) {
            if (redefGrp.getBaseFldSeq() == baseSeq) {
                return redefGrp;
            }
        }
        return null;
    }

    public List<RedefineGroup> getRedefGroups() {
        return redefGroups;
    }

    /**
     * A null list leaves the groups unchanged. Otherwise each group gets a new list, possibly
     * empty, that replaces any earlier one.
     */
    public void setRedefineMeta(List<RedefineInfoMapper> redefInfos) {
        if (redefInfos == null) {
            return;
        }
        for (RedefineGroup rdefGrp : redefGroups) {
            List<RedefineInfoMapper> rdfInfoList =
                    new ArrayList<RedefineInfoMapper>();
            for (RedefineInfoMapper rdefInfo : redefInfos) {
                // A metadata entry belongs to every group that holds its selected field. The
                // fields its conditions name are flagged as condition fields.
                if (rdefGrp.isExistFldSeq(rdefInfo.getSelect())) {
                    rdfInfoList.add(rdefInfo);
                    for (RedefineConditionMapper redefEq :
                            rdefInfo.getConditions()) {
                        fields.get(redefEq.getField()).setCondFld(true);
                    }
                }
            }
            rdefGrp.setRedefInfos(rdfInfoList);
        }
    }

    public static boolean checkLayoutsMatch(Layout layout1, Layout layout2) {
        if (layout1.getSize() != layout2.getSize()) {
            return false;
        }

        if (layout1.getColumns().size() != layout2.getColumns().size()) {
            return false;
        }

        Field layout1Fld;
        Field layout2Fld;

        Set<Integer> layout1Keys = layout1.getColumns().keySet();
        Iterator<Integer> layout1Iter = layout1Keys.iterator();
        Set<Integer> layout2Keys = layout2.getColumns().keySet();
        Iterator<Integer> layout2Iter = layout2Keys.iterator();

        // Both key sets come back in ascending sequence order. Because the counts are equal, the
        // second iterator stays in step with the first.
        while (layout1Iter.hasNext()) {
            layout1Fld = layout1.getColumns().get(layout1Iter.next());
            layout2Fld = layout2.getColumns().get(layout2Iter.next());

            // Only offset, size and type are compared. Field names and sequence numbers may
            // differ.
            if (layout1Fld.getOffset() != layout2Fld.getOffset()
                    || layout1Fld.getSize() != layout2Fld.getSize()) {
                return false;
            }

            if (layout1Fld.getType() != layout2Fld.getType()) {
                return false;
            }
        }

        return true;
    }

    public long getId() {
        return id;
    }

    public int getSize() {
        return size;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<Field> getFields() {
        return fields;
    }

    /**
     * convert fields.
     *
     * @return convert fields keyed by field sequence number.
     */
    public SortedMap<Integer, Field> getConvFields() {
        return convFields;
    }

    /**
     * columns(fields) to be saved in database.
     */
    public SortedMap<Integer, Field> getColumns() {
        return columns;
    }
}
