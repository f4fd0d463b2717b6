/*
 * Checks RedefineComposer's JSON handling of redefine rules: text parses into RedefineInfoMapper
 * and RedefineConditionMapper objects and serializes back to identical text. getMetaRedefineInfo
 * completes a rule list for the redefined fields, and malformed input fails with OFBaseException.
 */
package com.renmeno.openframe.base.dataset.redefine;

import com.renmeno.openframe.base.exceptions.OFBaseException;
import com.renmeno.openframe.base.layout.Field;
import com.renmeno.openframe.base.layout.FieldType;
import com.renmeno.openframe.base.layout.Layout;
import com.renmeno.openframe.base.layout.StringField;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class RedefineComposerTest {

    @Test
    void rulesFromAndToJson() {
        String json = "[ {\n  \"select\" : 2,\n  \"conditions\" : [ {\n    \"field\" : 1,\n    \"type\" : \"VALUE\",\n"
                + "    \"values\" : [ \"C\", \"D\" ],\n    \"equalOp\" : \"EQ\"\n  } ]\n} ]";
        List<RedefineInfoMapper> rules = RedefineComposer.getRedefineInfoList(json);
        RedefineConditionMapper cond = rules.get(0).getConditions().get(0);
        assertEquals(List.of(2, 1, "VALUE", List.of("C", "D"), "EQ"),
                List.of(rules.get(0).getSelect(), cond.getField(), cond.getType(), cond.getValues(), cond.getEqualOp()));
        // The serializer writes platform line separators, which are normalized to "\n" here. The
        // exact indentation and key order of the JSON text are therefore part of the contract.
        assertEquals(json, RedefineComposer.getJsonString(rules).replace(System.lineSeparator(), "\n"));

        // KIND X, BODY X(4), BODY_NUM REDEFINES BODY (the layout groups them): BODY has no rule yet and gets an empty one
        List<Field> fields = List.of(new StringField(0, "KIND", 1, FieldType.STRING, 1, 1, 0, 0, -1, -1, -1),
                new StringField(1, "BODY", 1, FieldType.STRING, 4, 4, 1, 0, -1, -1, -1),
                new StringField(2, "BODY_NUM", 1, FieldType.STRING, 4, 4, 1, 0, -1, 1, -1));
        // The instance is discarded; it is built only for what its constructor does to these field
        // objects, which the call below reads.
        new Layout(1L, fields);
        List<RedefineInfoMapper> all = RedefineComposer.getMetaRedefineInfo(fields, rules);
        // The given rule (select 2) is kept first, and a rule for BODY (seq 1) is appended with an
        // empty condition list.
        assertEquals(List.of(2, 1), all.stream().map(RedefineInfoMapper::getSelect).toList());
        assertEquals(List.of(), all.get(1).getConditions());

        // select must be numeric. The string "x" cannot bind and surfaces as OFBaseException.
        assertThrows(OFBaseException.class, () -> RedefineComposer.getRedefineInfoList("[ { \"select\" : \"x\" } ]"));
    }
}
