/*
 * Converts redefine rule lists to and from JSON with Jackson, and fills in default rules for
 * redefined fields that have none. A Jackson processing error in either conversion is rethrown as
 * OFBaseException.
 */
package com.renmeno.openframe.base.dataset.redefine;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.renmeno.openframe.base.exceptions.OFBaseException;
import com.renmeno.openframe.base.layout.Field;

import java.util.ArrayList;
import java.util.List;

public class RedefineComposer {


	public static ArrayList<RedefineInfoMapper> getMetaRedefineInfo(List<Field> fldList, List<RedefineInfoMapper> infoList) {

		// Works on a copy, so the caller's list is left unchanged and its entries come first.
		ArrayList<RedefineInfoMapper> _infoList = new ArrayList<>(infoList);

		for (Field fld : fldList) {
			if (fld.getRedefGrpId() != -1) {
				int found = 0;
				for (RedefineInfoMapper rdfinf : infoList) {
					// For example, if the fields with seq 3 and 4 are in a redefine group and
					// infoList only selects 3, one condition-less entry selecting 4 is appended.
					if (rdfinf.getSelect() == fld.getSeq()) {
						found = 1;
						break;
					}
				}

				if (found == 0) {
					RedefineInfoMapper rdf = new RedefineInfoMapper();
					rdf.setSelect(fld.getSeq());
					_infoList.add(rdf);
				}
			}
		}


		return _infoList;
	}

	public static ArrayList<RedefineInfoMapper> getRedefineInfoList(String jsonString) {
		ObjectMapper mapper = new ObjectMapper();
		ArrayList<RedefineInfoMapper> _infoList = new ArrayList<>();

		try {
			// The TypeReference keeps the generic element type, so each element is built as a
			// RedefineInfoMapper rather than a map.
			_infoList = mapper.readValue(jsonString, new TypeReference<ArrayList<RedefineInfoMapper>>(){});
		} catch (JsonProcessingException e) {
			throw new OFBaseException("RedefineComposer failed to get List of RedefineInfoMapper from Redefine JSON String." ,e);
		}

		return _infoList;
	}

	public static String getJsonString(List<RedefineInfoMapper> infoList) {		
		String jsonString = "";
		ObjectMapper mapper = new ObjectMapper();
		// Output is pretty-printed with indentation.
		mapper.enable(SerializationFeature.INDENT_OUTPUT);

		try {
			jsonString = mapper.writeValueAsString(infoList);
		} catch (JsonProcessingException e) {
			throw new OFBaseException("RedefineComposer failed to get JSON string from RedefineInfoMapper List." ,e);
		}

		return jsonString;
	}
}
