/*
 * Converts byte buffers between EBCDIC and ASCII through code page maps held by one shared
 * instance, and builds those maps from text files. genUcm reads a UCM-style file that maps Unicode
 * code points to source bytes, together with a byte-type table per lead byte. genCpmFile joins two
 * such tables on code point and writes a "<locale>.cpm" file, which loadCpm reads back into a
 * CpmMap for one direction. Maps are installed with setCpmMap, and with setCpmUserMap when the
 * user map is used, before convert runs. convert walks the source and switches between single- and
 * double-byte mode on shift-out/shift-in (SO/SI) bytes. The map fields are plain mutable fields of
 * the shared instance, seen by every caller.
 */
package com.renmeno.openframe.base.cpm;

import com.renmeno.openframe.base.cpm.CpmEnums.CpmOption;
import com.renmeno.openframe.base.exceptions.OFBaseFileNotFoundException;
import com.renmeno.openframe.base.exceptions.OFBaseIOException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.EnumSet;

/**
 * Code page mapping between EBCDIC and ASCII.
 */
public class Cpm {
	
	/**
	 * Used by convert whenever the options lack CONVERT_ASC_TO_EBC; asc2ebc is used when they
	 * contain it.
	 */
	private CpmMap	ebc2asc = null;
	private CpmMap	asc2ebc = null;
	
	/**
	 * Consulted before the code page map when CONVERT_USE_USERMAP is given; convert reads it
	 * without a null check, so it must be set first.
	 */
	private CpmUsr	userMap = null;
	
	/*---------------------------------------------------------------------
	 *                    Constructor
	 *--------------------------------------------------------------------*/
	/**
	 *  private constructor 
	 * 
	 */
	private Cpm() {
		
	}
	
	/*---------------------------------------------------------------------
	 *                    Inner Class
	 *--------------------------------------------------------------------*/
	/**
	 * create single instance of the Cpm
	 */
	private static class InnerInstanceClass {
		/**
		 * The holder idiom: the JVM initializes this nested class on the first getInstance call,
		 * and class initialization makes the creation happen once even across threads.
		 */
		private static final Cpm instance = new Cpm();
	}
	
	/**
	 * return single instance of the Cpm
	 * @return instance
	 */
	public static Cpm getInstance() {
		return InnerInstanceClass.instance;
	}

	/**
	 * Any option other than CONVERT_ASC_TO_EBC, including null, stores the map as the
	 * EBCDIC-to-ASCII map.
	 */
	public void setCpmMap(CpmMap map, CpmOption type) {
		if (type == CpmOption.CONVERT_ASC_TO_EBC)
			asc2ebc = map;
		else
			ebc2asc = map;
	}

	/**
	 * Uses the same selection as setCpmMap, so a null option returns the EBCDIC-to-ASCII map.
	 */
	public CpmMap getCpmMap(CpmOption type) {
		if (type == CpmOption.CONVERT_ASC_TO_EBC)
			return asc2ebc;
		else
			return ebc2asc;
	}
	
	public void setCpmUserMap(CpmUsr usr) {
		userMap = usr;
	}
	
	public CpmUsr getCpmUserMap() {
		return userMap;
	}
	
	/**
	 * @param from source data
	 * @param to destination buffer
	 * @param type conversion options
	 * @return	length of destination that converted successfully
	 * @throws CpmException invalid parameter
	 */
	public int convert(ByteBuffer from, ByteBuffer to, EnumSet<CpmOption> type) {
		
		// The source is read with absolute gets starting at from.position(), so its position is
		// not moved; output goes through relative puts on to, and toIndex follows to's position so
		// written bytes can be read back and overwritten. The return value starts as the source
		// length, drops per marker byte removed under SOSI_TO_NULL, and grows per 0xFF doubled in
		// 3270 mode and per SO/SI added.
		CpmMap		map = null;
		CpmOption	byteType = CpmOption.UCM_SINGLE_ONLY;
		boolean		isUsedUsrMap = false;
		boolean		isUsedSosi = false;
		boolean		spaceToSosi = false;
		boolean		sosiToSosi = false;
		boolean		sosiByCpm = false;
		boolean		nullTo2e = false;
		boolean		paddingBefore72 = false;
		boolean		addSosi = false;
		// When 1, the mode chosen below stays fixed for the whole call and SO/SI detection and
		// mode inference are skipped.
		int		byteTypeHold = 0;
		int		addSize = 0;
		int		sosiOpen = 0;
		int		size = 0;
		int		remain = 0;
		int		tempSize = 0;
		int		index = 0;
		// Lowered by one for each marker byte dropped under SOSI_TO_NULL; the padding step writes
		// spaces to bring it back to 72.
		int		paddingOffset = 72;
		int		fromIndex = 0;
		int		toIndex = 0;
		// Marker patterns: a zero second byte means a one-byte marker, and the 4241 option fills
		// in both bytes. The from arrays are matched in the source and the to arrays are written
		// to the output.
		byte[]		fromSosi1 = { 0x0e, 0 };
		byte[]		fromSosi2 = { 0x0f, 0 };
		byte[]		toSosi1 = { 0x0e, 0 };
		byte[]		toSosi2 = { 0x0f, 0 };
		// Alternate SO byte; it stays 0, meaning none, unless CONVERT_SOSI_IS_2829 sets it.
		byte		fromSosi1Alt = 0;
		byte		toSosi1Alt = 0;
		// Last SO byte seen, so that in double mode an alternate SO after a regular one, or the
		// reverse, is still taken as an SO.
		byte		lastSo = 0;
		
		// An empty source is rejected. The destination is not checked, so a too-small buffer fails
		// on put with the usual ByteBuffer overflow exception.
		if(from.hasRemaining() == false) {
			throw new CpmException("Invalid parameters - convert()");
		}
		// remain counts unread source bytes, size becomes the returned length, and tempSize keeps
		// the original length for the final space padding.
		size = tempSize = remain = from.remaining();
		
		if(type.contains(CpmOption.CONVERT_ASC_TO_EBC)) {
			map = asc2ebc;
		} else {
			map = ebc2asc;
		}
		
		if(map == null) {
			throw new CpmException("CpmMap is null");
		}
		
		// A one-byte source is always converted in single mode, since no double-byte pair can be
		// formed from it.
		if(type.contains(CpmOption.CONVERT_SINGLE_ONLY) || size == 1) {
			byteType = CpmOption.UCM_SINGLE_ONLY;
			byteTypeHold = 1;
		} else if(type.contains(CpmOption.CONVERT_DOUBLE_ONLY)) {
			byteType = CpmOption.UCM_DOUBLE_ONLY;
			byteTypeHold = 1;
		} else {
			byteTypeHold = 0;
		}
		
		//SOSI Option Start/////////////////////////////////////////////////////////////////
		/*
		 *	Need not 'SOSI processing'
		 *	 - 1. none SOSI data
		 *	 - 2. one-byte map, that has not S0/SI byte-type code page (ex. alphabet)
		 *	Need 'SOSI processing'
		 *	 - All Double-byte map
		 *	     - SO/SI added
		 *	     - SO/SI deleted
		 *	     - SO/SI to other or space  
		 *	 - One or more Double-byte map
		 *	     - added SO/SI 'Corect process'
		 *	  
		 */	
		if(type.contains(CpmOption.CONVERT_USE_SOSI)) {	// 4. SOSI processing
			isUsedSosi = true;
		}
		
		// Only the first option in this chain takes effect. SO/SI-to-space reuses the sosiToSosi
		// path but writes 0x20 as both output markers.
		if(type.contains(CpmOption.CONVERT_SOSI_TO_SPACE)) {	// 4.1 SO/SI to Space
			sosiToSosi = true;
			toSosi1[0] = 0x20;
			toSosi2[0] = 0x20;
		} else if(type.contains(CpmOption.CONVERT_SPACE_TO_SOSI)) {	// 4.2 Space to SO/SI
			spaceToSosi = true;
		} else if(type.contains(CpmOption.CONVERT_SOSI_TO_SOSI)){ // 4.3 SO/SI to other 
			sosiToSosi = true;
		} else if(type.contains(CpmOption.CONVERT_SOSI_BY_CPM)) { // 4.4 SO/SI by CpmMap
			sosiByCpm = true;
		} else if(type.contains(CpmOption.CONVERT_ADD_SOSI)) { // 4.5 Add SO/SI
			addSosi = true;
		} 
		
		// For ASCII-to-EBCDIC the chosen bytes are the output markers; for EBCDIC-to-ASCII they
		// are the markers matched in the source.
		if(type.contains(CpmOption.CONVERT_SOSI_IS_4748)) {	// 5. SO/SI is 47, 48
			if(type.contains(CpmOption.CONVERT_ASC_TO_EBC)) {
				toSosi1[0] = 0x47;
				toSosi2[0] = 0x48;
			} else {
				fromSosi1[0] = 0x47;
				fromSosi2[0] = 0x48;
			}
			
		} else if(type.contains(CpmOption.CONVERT_SOSI_IS_2829)) { // 5.1 SO/SI is 28, 29
			if(type.contains(CpmOption.CONVERT_ASC_TO_EBC)) {
				toSosi1[0] = 0x28;
				toSosi2[0] = 0x29;
				toSosi1Alt = 0x38;
				
				// With SOSI_BY_CPM the source markers are found by scanning the single-byte map
				// for an index whose output equals the target marker. A later matching index
				// overwrites an earlier one.
				if(sosiByCpm) {
					for(int i=0 ; i <256 ; i++) {
						if(map.getSc(i) == toSosi1[0]) fromSosi1[0] = (byte)i;
						else if(map.getSc(i) == toSosi2[0]) fromSosi2[0] = (byte)i;
						else if(map.getSc(i) == toSosi1Alt) fromSosi1Alt = (byte)i;
					}
				}
				
			} else {
				fromSosi1[0] = 0x28;
				fromSosi2[0] = 0x29;
				fromSosi1Alt = 0x38;
				
			}
		}  else if(type.contains(CpmOption.CONVERT_SOSI_IS_4241)) {
			// Two-byte markers: 0x0a followed by 0x42 opens double mode and 0x0a followed by 0x41
			// closes it.
			if(type.contains(CpmOption.CONVERT_ASC_TO_EBC)) {
				toSosi1[0] = 0x0a;
				toSosi1[1] = 0x42;
				toSosi2[0] = 0x0a;
				toSosi2[1] = 0x41;
			} else {
				fromSosi1[0] = 0x0a;
				fromSosi1[1] = 0x42;
				fromSosi2[0] = 0x0a;
				fromSosi2[1] = 0x41;
			}
		}
		//SOSI Option End/////////////////////////////////////////////////////////////////
		
		if(type.contains(CpmOption.CONVERT_NULL_TO_2E)) {	// 6. NULL to 2E
			nullTo2e = true;
		}
		
		// Padding before column 72 is enabled only together with SOSI_TO_NULL.
		if(type.contains(CpmOption.CONVERT_SOSI_TO_NULL)) {	// 7. SO/SI to NULL
			if(type.contains(CpmOption.CONVERT_PADDING_BEFORE_72)) {	// 8. Padding before 72
				paddingBefore72 = true;
			}
		}
		
		if(type.contains(CpmOption.CONVERT_USE_USERMAP)) {	// 9. UserMap first
			isUsedUsrMap = true;
		}
		
		// Both indexes start at the buffers' current positions, so data before a position is never
		// read or overwritten.
		fromIndex = from.position();
		toIndex = to.position();
		
		do {
			
			
			//////////////////////////////////////////////////////////////////////////////
			// 8. Padding before 72
			if(paddingBefore72 == true) {
				// Once output reaches the lowered offset, spaces are written until the offset is
				// back at 72. For example, two dropped markers make it 70, and when toIndex
				// reaches 70 two spaces are inserted.
				if(toIndex >= paddingOffset) {
					for(; paddingOffset < 72; ) {
						to.put((byte)0x20);
						paddingOffset++;
						toIndex++;
					}
				}
			}
			
			//////////////////////////////////////////////////////////////////////////////
			// 9. UserMap first
			if(isUsedUsrMap) {
				// The lead byte is masked to 0..255 so bytes at 0x80 and above index the table
				// correctly.
				CpmOption usrMapByteType = userMap.getByteType()[from.get(fromIndex) & 0x00FF];
				// A lead byte that is both single and double is resolved by its pair. An all-zero
				// double-byte entry means single, and a last remaining byte is always single.
				if(usrMapByteType == CpmOption.UCM_CONFLICT) { // check byte-type
					if(remain > 1) {
						// The pair is flattened to lead*256+trail. For example, 0x42 0x81 gives
						// 66*256+129 = 17025.
						index = (from.get(fromIndex) & 0x00FF) * 256 + (from.get(fromIndex + 1) & 0x00FF);
	                                        if(userMap.getDc()[index][0] == (byte)0 && userMap.getDc()[index][1] == (byte)0)
	                                           usrMapByteType = CpmOption.UCM_SINGLE_ONLY;
						else usrMapByteType = CpmOption.UCM_DOUBLE_ONLY;
                                            } else
						 usrMapByteType = CpmOption.UCM_SINGLE_ONLY;
                                      }
					
				// A single user mapping always consumes one byte and skips the code page map for
				// it. An entry typed SO or SI also switches the mode for the bytes that follow.
				if (usrMapByteType == CpmOption.UCM_SINGLE_ONLY) {
					index = from.get(fromIndex) & 0x00FF;
					to.put(userMap.getSc()[index]);
	                toIndex++;
					fromIndex++;
					remain--;
	
					if(userMap.getScType()[index] == CpmOption.CPMUSR_TYPE_SO) {
						byteType = CpmOption.UCM_DOUBLE_ONLY;
						continue;
					} else if(userMap.getScType()[index] == CpmOption.CPMUSR_TYPE_SI) {
						byteType = CpmOption.UCM_SINGLE_ONLY;
						continue;
					} else 
						continue;
					
				} else if (usrMapByteType == CpmOption.UCM_DOUBLE_ONLY && remain > 1) {
					// A double lead with only one byte left does not reach here, so it is
					// converted by the code page map below.
					index = (from.get(fromIndex) & 0x00FF) * 256 + (from.get(fromIndex + 1) & 0x00FF);
					
					// unmapped double-byte code falls through to the code page map
					if(userMap.getDc()[index][0] != (byte)0 || userMap.getDc()[index][1] != (byte)0) {
						// Both output bytes come from the user map, and the pair is consumed as a
						// whole.
						to.put(userMap.getDc()[index][0]);
						to.put(userMap.getDc()[index][1]);
						fromIndex += 2;
						toIndex += 2;
						remain -= 2;
		
						if(userMap.getDcType()[index] == CpmOption.CPMUSR_TYPE_SO) {
							byteType = CpmOption.UCM_DOUBLE_ONLY;
							continue;
						} else if(userMap.getDcType()[index] == CpmOption.CPMUSR_TYPE_SI) {
							byteType = CpmOption.UCM_SINGLE_ONLY;
							continue;
						} else 
							continue;
					}
				}
			}
//////////////////////////////////////////////////////////////////////////////
			/*
			 * byteType Checking
			 */
			// - byteType options checking.
			if (byteTypeHold == 0) {
				// SO/SI detection in the source runs only when CONVERT_USE_SOSI was given.
				if(isUsedSosi) {
					// SO test: in single mode the byte matches the SO byte (and, for two-byte
					// markers, the next byte matches too), or it is the alternate SO. In double
					// mode it only matches when an alternate SO follows a regular one, or the
					// reverse, as tracked by lastSo.
					if ((byteType == CpmOption.UCM_SINGLE_ONLY && from.get(fromIndex) == fromSosi1[0] && (fromSosi1[1] == 0 || (remain > 1 && from.get(fromIndex + 1) == fromSosi1[1])) || (fromSosi1Alt != 0 && from.get(fromIndex) == fromSosi1Alt)) ||
						(byteType ==CpmOption.UCM_DOUBLE_ONLY && fromSosi1Alt != 0 && ((from.get(fromIndex) == fromSosi1[0] && lastSo == fromSosi1Alt) || (from.get(fromIndex) == fromSosi1Alt && lastSo == fromSosi1[0])))) {
						byteType = CpmOption.UCM_DOUBLE_ONLY;
						lastSo = from.get(fromIndex);
						// The marker is not written. size and paddingOffset shrink by the marker
						// length, and for 4241 the first marker byte is skipped here and the
						// second below.
						if(type.contains(CpmOption.CONVERT_SOSI_TO_NULL)) {	// 7. SO/SI to NULL
							if(type.contains(CpmOption.CONVERT_SOSI_IS_4241)) {
								size = size - 2;
								paddingOffset -= 2;
								fromIndex++;
								remain--;
							} else {
								size --;
								paddingOffset--;
							}
						} else if(sosiToSosi) { // SO/SI to other or SPACE
							if(type.contains(CpmOption.CONVERT_SOSI_IS_4241)) {
								to.put((byte)0x20);
								toIndex ++;
								fromIndex++;
								remain--;
							}	
							to.put(toSosi1[0]);
							toIndex++;
						}  else if (sosiByCpm) {	// check sosi-byte code page [Start] 
							// The marker byte is translated through the single-byte map like
							// ordinary data.
							index = from.get(fromIndex) & 0x00FF;
							to.put(map.getSc(index));
							toIndex++;
						} else {
							// By default the marker is copied unchanged; for 4241 both of its
							// bytes are copied.
							to.put(from.get(fromIndex));
							toIndex++;
							if(type.contains(CpmOption.CONVERT_SOSI_IS_4241)) {
								fromIndex++;
								remain--;
								to.put(from.get(fromIndex));
								toIndex++;
							}	
						}
						// check sosi-byte code page [End] 
						fromIndex++;
						// Consumes the marker's last byte. The continue skips the data conversion
						// below, so a marker is never also converted as data.
						remain--;
						continue;
					} else if (byteType == CpmOption.UCM_DOUBLE_ONLY && from.get(fromIndex) == fromSosi2[0]
						&& (fromSosi2[1] == 0 || (remain > 1 && from.get(fromIndex + 1) == fromSosi2[1]))) {
						// Mirrors the SO case for SI, except that in the sosiToSosi case the
						// marker is written before the padding space.
						byteType = CpmOption.UCM_SINGLE_ONLY;
						if(type.contains(CpmOption.CONVERT_SOSI_TO_NULL)) {	// 7. SO/SI to NULL
							if(type.contains(CpmOption.CONVERT_SOSI_IS_4241)) {
								size = size - 2;
								paddingOffset -= 2;
								fromIndex++;
								remain--;
							} else {
								size --;
								paddingOffset--;
							}
						} else if(sosiToSosi) { // SO/SI to other or SPACE
							to.put(toSosi2[0]);
							toIndex++;
							if(type.contains(CpmOption.CONVERT_SOSI_IS_4241)) {
								to.put((byte)0x20);
								toIndex++;
								fromIndex++;
								remain--;
							}	
						}  else if (sosiByCpm) {	// check sosi-byte code page [Start] 
							index = from.get(fromIndex) & 0x00FF;
							to.put(map.getSc(index));
							toIndex++;
						} else {
							to.put(from.get(fromIndex));
							toIndex++;
							if(type.contains(CpmOption.CONVERT_SOSI_IS_4241)) {
								fromIndex++;
								remain--;
								to.put(from.get(fromIndex));
								toIndex++;
							}
						}
						// check sosi-byte code page [End]
						fromIndex++;
						remain--;
						continue;
					}	
				} else { // 4. SOSI processing
					/*
					 *  1. none SOSI data
					 *  2. one-byte map, that has not S0/SI byte-type code page (ex. alphabet) 
					 */
					if(map.getConvertType() == CpmOption.UCM_CONVERT_SELF) { 
						// Without SOSI processing the mode is inferred from the map's byte type
						// for each lead byte. This happens only for UCM_CONVERT_SELF maps, which
						// genUcm gives to maps with no conflicting lead byte.
						index = from.get(fromIndex) & 0x00FF;
						if(map.getByteType(index) != byteType) { // check byte-type
							// Taken when leaving double mode or entering a non-double type. The
							// else branch handles the move from single (or unset) mode into double
							// mode.
							if(!(byteType == CpmOption.NULL || byteType == CpmOption.UCM_SINGLE_ONLY) || map.getByteType(index) != CpmOption.UCM_DOUBLE_ONLY) {									
								// 4444. In case of SO change from SI- SO-, Start 
								if(byteType == CpmOption.UCM_DOUBLE_ONLY) { // SO-SO- code
									// changes byte-type
									byteType = map.getByteType(index);
									// In double mode, a space that ends the double run is replaced
									// by a marker. For 4241 two spaces become the two-byte SI;
									// otherwise the space becomes SO if the next byte is a double
									// lead, or SI if it is not.
									if(spaceToSosi && from.get(fromIndex) == 0x20) { // has space
										byteType = CpmOption.UCM_SINGLE_ONLY;
										if(type.contains(CpmOption.CONVERT_SOSI_IS_4241) && from.get(fromIndex + 1) == 0x20) { // has space
											to.put(toSosi2[0]); // SI position
											toIndex ++;
											to.put(toSosi2[1]); // SI position
											toIndex ++;
											fromIndex++;
											remain--;	
										} else {
										// next data check End
											if(remain > 1 && map.getByteType(from.get(fromIndex + 1)) == CpmOption.UCM_DOUBLE_ONLY) {
												to.put(toSosi1[0]); // SO position
												toIndex++;
												byteType = CpmOption.UCM_DOUBLE_ONLY;
											} else {
												to.put(toSosi2[0]); // SI position
												toIndex++;
											}
										}
										fromIndex++;
										remain--;
										continue;
									} else if(sosiToSosi && from.get(fromIndex) == 0x0f) {
										// A 0x0f in the source closes double mode and is written
										// as the output SI, using the two-byte form when 4241
										// applies and a space follows.
										if(type.contains(CpmOption.CONVERT_SOSI_IS_4241) && from.get(fromIndex + 1) == 0x20) { // has space
											to.put(toSosi2[0]); // SI position
											toIndex ++;
											to.put(toSosi2[1]); // SI position
											toIndex ++;
											fromIndex++;
											remain--;	
										} else {
											to.put(toSosi2[0]); // SI position
											toIndex ++;
										}
										fromIndex++;
										remain--;	
										byteType = CpmOption.UCM_SINGLE_ONLY;
										continue;
									} else if(type.contains(CpmOption.CONVERT_SOSI_TO_NULL)) {	// 7. SO/SI to NULL
										// The output SI is written, then the current byte is still
										// converted below in the new mode.
										if(type.contains(CpmOption.CONVERT_SOSI_IS_4241)) {
											to.put(toSosi2[0]); // SI position
											toIndex ++;
											to.put(toSosi2[1]); // SI position
											toIndex ++;
											remain -= 2;	
										} else {
											to.put(toSosi2[0]); // SI position
											toIndex ++;
											remain--;	
										}
									} else if(addSosi) {	// 4.5 Add SO/SI
										/*
										 * check full-space between SO-, SO- pair
										 *  - add the SI code
										 */
										to.put((byte)0x0f); // SI position
										// The SI is written before the current byte, counted in
										// addSize, and the run is marked closed.
										toIndex++;
										addSize++;
										sosiOpen = 0;
									}
								}
							// 4444. In case of SO change from SI- SO-, End
							}else {
								// 55553333. In case of SO change from SI- to SO-, Start 
								byteType = map.getByteType(index);
								// A space (0x40) or SO (0x0e) written just before is overwritten
								// in place by the output SO. For 4241, two preceding spaces are
								// overwritten by the two-byte SO. Absolute puts leave to's
								// position unchanged.
								if((spaceToSosi && to.get(toIndex - 1) == 0x40) ||
									(sosiToSosi && to.get(toIndex - 1) == 0x0e)) { // and has enough space]
									if(type.contains(CpmOption.CONVERT_SOSI_IS_4241) && to.get(toIndex - 2) == 0x40) {
										to.put(toIndex - 2, toSosi1[0]);	// SO position-1
										to.put(toIndex - 1, toSosi1[1]);	// SO position-2
									} else {
										to.put(toIndex - 1, toSosi1[0]);	// SO position
									}
								} else if(type.contains(CpmOption.CONVERT_SOSI_TO_NULL)) {	// 7. SO/SI to NULL
										if(type.contains(CpmOption.CONVERT_SOSI_IS_4241)) {
											to.put(toSosi1[0]); // SO position
											toIndex ++;
											to.put(toSosi1[1]); // SO position
											toIndex ++;
											remain -= 2;	
										} else {
											to.put(toSosi1[0]); // SO position
											toIndex ++;
											remain--;	
										}
								} else if(addSosi) {	// 4.5 Add SO/SI
										/*
										 * add the SO code
										 */
										to.put((byte)0x0e); // SO position
										// The SO is written before the current byte, and sosiOpen
										// is set so that a closing SI is added at the end if no SI
										// follows.
										toIndex++;
										addSize++;
										sosiOpen = 1;
								}
								// 55553333. In case of SO change from SI- to SO-, End 
							}
						}
					}
				}
			}
//////////////////////////////////////////////////////////////////////////////
			// - ConvertSO(SI)
			if(byteType == CpmOption.UCM_SINGLE_ONLY || (byteType == CpmOption.UCM_DOUBLE_ONLY && remain == 1)) {
				// Single mode, or a lone trailing byte in double mode, is converted through the
				// single-byte table.
				index = from.get(fromIndex) & 0x00FF;
				to.put(map.getSc(index));
				// A nonzero source byte that maps to 0 counts as a conversion error, and
				// CONVERT_ERROR_RAISE turns it into an exception. The read-back checks the byte
				// just written.
				if(index != 0 && to.get(toIndex) == 0) {
					if(type.contains(CpmOption.CONVERT_ERROR_REPORT)){
					}
					if(type.contains(CpmOption.CONVERT_ERROR_RAISE)){
						throw new CpmException("Cpm conversion error occurred");
					}
				}
				// 6. NULL to 2E
				if(nullTo2e && to.get(toIndex) == 0) {
					// The zero is replaced only after the error check, so a raised error still
					// takes priority.
					to.put(toIndex, (byte)0x2E);
				}
				fromIndex++;
                toIndex++;
				remain--;
			} else if(byteType == CpmOption.UCM_DOUBLE_ONLY && remain >= 2) {
				// The pair index is formed the same way as for the user map, lead*256+trail.
				index = (from.get(fromIndex) & 0x00FF) * 256 + (from.get(fromIndex + 1) & 0x00FF);
				to.put(map.getDc(index)[0]);
                // In 3270 mode, a first output byte of 0xFF is written twice and the extra byte is
                // counted in size.
                if(type.contains(CpmOption.CONVERT_FOR_3270) &&
                		to.get(toIndex) == (byte)0xFF) {
                    to.put((byte)0xFF);
                    toIndex++;
                    size++;
                }
				to.put(map.getDc(index)[1]);
				 // A nonzero pair that maps to two zero bytes counts as a conversion error.
				 if(index != 0 && to.get(toIndex) == 0 && to.get(toIndex + 1) == 0) {
					if(type.contains(CpmOption.CONVERT_ERROR_REPORT)){
					}
					if(type.contains(CpmOption.CONVERT_ERROR_RAISE)){
						throw new CpmException("Cpm conversion error occurred");
					}
				}
				fromIndex += 2;
                toIndex += 2;
				remain -= 2;
			} else {
				// A mode that is neither single nor double, for example NULL taken from the map,
				// copies the byte unchanged.
				to.put(from.get(fromIndex));
				fromIndex++;
                toIndex++;
				remain--;
			}
			
			// 3270 Mode Processing
			if((type.contains(CpmOption.CONVERT_FOR_3270))) {
				// In 3270 mode, an output 0xFF at the end of each step is doubled, and size grows
				// by one each time.
				if(to.get(toIndex - 1) == (byte)0xFF) {
					to.put((byte)0xFF);
					toIndex++;
					size ++;		// 3270 support (FFFF)
				}
			}
			// ConvertSO(SI)
		} while(remain > 0);
		
		// 7. SO/SI to NULL
		if(type.contains(CpmOption.CONVERT_SOSI_TO_NULL)) {
			// Appends one space per byte that size dropped below the source length. For example, a
			// 10-byte source with one-byte SO and SI removed gives size 8 and two trailing spaces.
			tempSize -= size;
			while(tempSize != 0) {
				to.put((byte)0x20);
				toIndex++;
				tempSize--;
			}
		}
		// 4.5 Add SO/SI
		if(addSosi) {
			// A run opened by an added SO and never closed gets its SI here.
			if(sosiOpen == 1) {
				to.put((byte)0x0f); // SI position	
				toIndex++;
				addSize++;
			}
			
			// Added SO/SI bytes count toward the returned length.
			size += addSize;
		}
		
		return size;
	}
	
	/**
	 * Fills map for the direction named in type from a .cpm file. Lines starting with # are
	 * skipped. The * line sets the convert type from the single digit after the last colon for
	 * ASCII-to-EBCDIC, or before it otherwise. Every other line is read as "code | code | length |
	 * byteType".
	 */
	public void loadCpm(String fileName, CpmMap map, EnumSet<CpmOption> type) {
		String 	inData = "";
		String	fromCode = "";
		String	toCode = "";
		int	codeLen = 0;
		byte[]	code = new byte[2];
		int	fromOffset = 0;
		String[]	temp;
        File file = new File(fileName);
        
        // A missing file is reported before any reader is opened.
        if(!file.exists()) {
            throw new OFBaseFileNotFoundException("Cpm file is not found");
        }
        
		try(FileReader fr = new FileReader(file);
            BufferedReader br = new BufferedReader(fr);) {
			
            for(;;) {
				inData = br.readLine();
                if(inData == null) {
                    break;
                }
				if(inData.isEmpty()) continue;
				if ((inData.charAt(0)+"").equals("#")) continue;
				else if ((inData.charAt(0)+"").equals("*")) {
					if(type.contains(CpmOption.CONVERT_ASC_TO_EBC)) {
						map.setConvertType(CpmOption.valueOf(Integer.parseInt(inData.charAt(inData.lastIndexOf(":") + 1) + "")));
					}	
					else {
						map.setConvertType(CpmOption.valueOf(Integer.parseInt(inData.charAt(inData.lastIndexOf(":") - 1) + "")));
					}
					
					continue;
				}
				temp = inData.split(" \\| ");

				// The first column is the EBCDIC code and the second the ASCII code; substring(2)
				// drops the leading "\x".
				fromCode = type.contains(CpmOption.CONVERT_ASC_TO_EBC) ? temp[1].substring(2) : temp[0].substring(2);
				toCode = type.contains(CpmOption.CONVERT_ASC_TO_EBC) ? temp[0].substring(2) : temp[1].substring(2);
				codeLen = Integer.parseUnsignedInt(temp[2]);

				// For a single code the offset is the two hex digits: "\x4A" gives 74. The byte
				// type is the first digit of the fourth column.
				if(codeLen == 1) {
					fromOffset = Integer.parseUnsignedInt(fromCode.substring(0, 2), 16);
					code[0] = (byte)Integer.parseUnsignedInt(toCode.substring(0,2), 16);
					map.setSc(fromOffset, code[0]);
					CpmOption byteType = CpmOption.valueOf(Integer.parseInt(temp[3].charAt(0)+ ""));
					map.setByteType(fromOffset, byteType);

				}else {
					// A double code becomes lead*256+trail, so "\x4281" gives 17025. The byte-type
					// column is not read for double codes.
					fromOffset = Integer.parseUnsignedInt(fromCode.substring(0, 2), 16) * 256 + Integer.parseUnsignedInt(fromCode.substring(2, 4), 16);
					code[0] = (byte)Integer.parseUnsignedInt(toCode.substring(0, 2), 16);
					code[1] = (byte)Integer.parseUnsignedInt(toCode.substring(2, 4), 16);
					map.setDc(fromOffset, 0, code[0]);
					map.setDc(fromOffset, 1, code[1]);
				}
			}

		}catch(IOException ex) {
			// Read failures are wrapped, with the cause, in OFBaseIOException.
			throw new OFBaseIOException("Cannot read the Ucm file", ex);
		}
	}
	
/////////////////////////////////////////////////////////////////////////////////////////////
//                                                                                         //
//                                 for UCM                                                 //
//                                                                                         //
/////////////////////////////////////////////////////////////////////////////////////////////	
	public CpmUcm genUcm(String inputFile) {
		
		// Only lines that start with "<" and contain "<", ">", "\x" and "|" are parsed. For
		// "<U0041> \xC1 |0", the code point is read from after "<U" up to ">", giving 0x0041, and
		// the source code from "\" up to one character before "|", giving 0xC1. A source code of
		// up to two hex digits is single and a longer one is double.
		int			unicode = 0;
		int			srccode = 0;
		int			scnt = 0;
		int			dcnt = 0;
		CpmUcm	ucm = new CpmUcm();
		// Every lead byte starts as NULL. The first code seen sets it to single or double, and
		// seeing both kinds marks it as a conflict.
		Arrays.fill(ucm.getByteTypeArray(), CpmOption.NULL);
        File file = new File(inputFile);
		
		if(!file.exists()) {
            throw new OFBaseFileNotFoundException("Ucm file is not found");
        }

		try(FileReader fr = new FileReader(file);
            BufferedReader br = new BufferedReader(fr);) {
            String	inData = "";
			String	unicodeStr = "";
			String	srccodeStr = "";
			
			while(true) {
				inData = br.readLine();
				if (inData == null) {
					break;
				}
				if(inData.isEmpty() || (inData.charAt(0)+"").equals("<") == false) continue;
				if((!inData.contains("<")) || (!inData.contains(">")) || (!inData.contains("\\x")) || (!inData.contains("|"))) continue;
				
				unicodeStr = inData.substring(inData.indexOf("<") + 2, inData.indexOf(">"));
				srccodeStr = inData.substring(inData.indexOf("\\"), inData.indexOf("|") - 1);
				unicode =  Integer.parseUnsignedInt(unicodeStr, 16);
				srccode =  Integer.parseUnsignedInt(srccodeStr.replaceAll("\\\\x", ""), 16);
			
				// load UCM
				if(srccodeStr.length() > 4) {		// double code
					// The lead is srccode/256 and the trail is srccode minus lead*256. For
					// example, 0x4240 gives 0x42 and 0x40. The cast back to byte keeps only the
					// low 8 bits, so the trail stays correct even when the stored lead byte is
					// negative.
					ucm.setLength(unicode, 2);
					ucm.setCode(unicode, 0, (byte)(srccode / 256));
					ucm.setCode(unicode, 1, (byte)(srccode - ucm.getCode(unicode, 0)*256));
					dcnt += 1;		// double code count
					// setting of byte-type
					if(ucm.getByteType(ucm.getCode(unicode, 0) & 0x00FF) == CpmOption.NULL) { // [byte type Null] -> [byte type Double]
						ucm.setByteType(ucm.getCode(unicode, 0) & 0x00FF, CpmOption.UCM_DOUBLE_ONLY);	
					} else if(ucm.getByteType(ucm.getCode(unicode, 0) & 0x00FF) == CpmOption.UCM_SINGLE_ONLY) {	
						ucm.setByteType(ucm.getCode(unicode, 0) & 0x00FF, CpmOption.UCM_CONFLICT);	
					}
				} else { 		// single code
					// Single codes store one byte and mark that byte single, or conflict if it was
					// already a double lead.
					ucm.setLength(Integer.parseUnsignedInt(unicodeStr, 16), 1);
					ucm.setCode(unicode, 0, (byte)(srccode));
					scnt += 1;		// single code count
					// setting of byte-type
					if(ucm.getByteType(ucm.getCode(unicode, 0) & 0x00FF) == CpmOption.NULL) { // [byte type Null] -> [byte type Single]
						ucm.setByteType(ucm.getCode(unicode, 0) & 0x00FF, CpmOption.UCM_SINGLE_ONLY);	
					} else if(ucm.getByteType(ucm.getCode(unicode, 0) & 0x00FF) == CpmOption.UCM_DOUBLE_ONLY) {
						ucm.setByteType(ucm.getCode(unicode, 0) & 0x00FF, CpmOption.UCM_CONFLICT);	
					}
				}
			}
			// setting convert-type
			ucm.setConvertType(CpmOption.UCM_CONVERT_SELF);
			// Any conflicting lead byte makes the map UCM_CONVERT_SOSI. Otherwise it stays
			// UCM_CONVERT_SELF, which convert uses to infer the mode from lead bytes.
			for(int i=0 ; i<256 ; i++) {
				if(ucm.getByteType(i) == CpmOption.UCM_CONFLICT) {
					ucm.setConvertType(CpmOption.UCM_CONVERT_SOSI);
				}
			}
			// The counts go to standard output as a progress report; nothing else uses them.
			System.out.println("  single byte code :  " + scnt);
			System.out.println("  double bype code :  " + dcnt);
			System.out.println("  ---------------------------");
			System.out.println("        total code :  " + (scnt + dcnt));
			System.out.println("    * ucm[" + inputFile + "] create ok");
			System.out.println();
			System.out.println();
			
		}catch(IOException ex) {
			throw new OFBaseIOException("Cannot read data from the Ucm file", ex);
		}
		
		return ucm;
	}
	
/////////////////////////////////////////////////////////////////////////////////////////////
//                                                                                         //
//                                 for CPM                                                 //
//                                                                                         //
/////////////////////////////////////////////////////////////////////////////////////////////	
	public void genCpmFile(String locale, CpmUcm from, CpmUcm to) {
		
		// Walks all 65536 code points of both tables. A code point present in only one table, or
		// with different lengths, is printed as a mismatch and not written. Matching ones become
		// "from | to | length | byteType" lines in "<locale>.cpm" in the working directory, which
		// is overwritten.
		String		prefix = "";
		int			fromDiscardCnt = 0;		// discard-From code of CPM of Err
		int			toDiscardCnt = 0;		// discard-To code of CPM of Err
		int			lengthMismatchCnt = 0;
		String		cpmLine = "";
		int			scodecnt = 0;
		int			dcodecnt = 0;
		File		file = new File(locale + ".cpm");
		
		// Checked before the writer opens, so bad arguments leave any existing file untouched.
		if(from == null || to == null) { // 1.invalid parameter
			throw new CpmException("Invalid parameters - getCpmFile()");
		}
        
		try(FileWriter fw = new FileWriter(file, false);) {
			
			// prefix(Date, ...)
			// get current-date/time
			long		time = System.currentTimeMillis();
			SimpleDateFormat	sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String currentDateTime = sdf.format(new Date(time));
							
			// Header lines start with # so that loadCpm skips them. The * line carries the two
			// tables' convert types in from:to order, which loadCpm reads back by direction.
			prefix = prefix + "# CPM Locale    : " + locale + "\n";
			prefix = prefix + "# Creation Date : "  + currentDateTime + "\n";
			prefix = prefix + "# Format        : EBCDIC | ASCII | LENGTH | BYTE_TYPE" + "\n\n";
			prefix = prefix + "* Convert Type(EBCDIC:ASCII) = " + from.getConvertType().getValue() + ":" + to.getConvertType().getValue() + "\n";
					
			prefix = prefix + "\n";
			fw.write(prefix);
			fw.flush();
			
			System.out.println(" Mismatch Code List : ");
			System.out.println("UNICODE : UCM1         UCM2");
			System.out.println(" -------------------------------------------");
			
			for(int i=0 ; i<65536 ; i++) {
				// Not-mapping-code Checkig
				if(from.getLength(i) != 0 && to.getLength(i) == 0) {
					// to-code missing
					System.out.format("\n [%04X]  : [%d][%02X%02X] - [0][0000]"
							, i
							, from.getLength(i), from.getCode(i, 0) & 0xff, from.getCode(i, 1) & 0xff);
					// Counts code points mapped only in the from table.
					fromDiscardCnt++;
				} else if(from.getLength(i) == 0 && to.getLength(i) != 0) {
					// from-code missing
					System.out.format("\n [%04X]  : [0][0000] - [%d][%02X%02X]"
							, i
							, to.getLength(i), to.getCode(i, 0) & 0xff, to.getCode(i, 1) & 0xff);
					// Counts code points mapped only in the to table.
					toDiscardCnt++;
				} else if((from.getLength(i) == to.getLength(i)) == false) {
					// length mismatched
					System.out.format("\n [%04X]  : [%d][%02X%02X] - [%d][%02X%02X]"
							, i
							, from.getLength(i), from.getCode(i, 0) & 0xff, from.getCode(i, 1) & 0xff
							, to.getLength(i), to.getCode(i, 0)& 0xff, to.getCode(i, 1)& 0xff);
					// Counts code points whose code lengths differ between the tables.
					lengthMismatchCnt++;
				// making byte type
				} else if(from.getLength(i) == 1) {
					// One-byte code
					cpmLine = String.format("\\x%02X | \\x%02X | %d | %d\n"
							, (from.getCode(i, 0) & 0xff)
							, (to.getCode(i, 0) & 0xff)
							, from.getLength(i)
							, from.getByteType(from.getCode(i, 0) & 0xff) == null ? CpmOption.NULL.getValue() : from.getByteType(from.getCode(i, 0) & 0xff).getValue());
				
					// The byte type comes from the from table's entry for the from byte, and
					// NULL's value is used when that entry is null. Double-byte lines always carry
					// 0.
					fw.write(cpmLine);
					fw.flush();
					scodecnt++;
				} else if(from.getLength(i) == 2) {
					// Double-byte code
					cpmLine = String.format("\\x%02X%02X | \\x%02X%02X | %d | %d\n"
							, (from.getCode(i, 0) & 0xff)
							, (from.getCode(i, 1) & 0xff)
							, (to.getCode(i, 0) & 0xff)
							, (to.getCode(i, 1) & 0xff)
							, from.getLength(i)
							, 0);
					// Double codes are written as four hex digits per side, the form loadCpm
					// splits into lead and trail.
					fw.write(cpmLine);
					fw.flush();
					dcodecnt++;
					
				}
			}
			
			System.out.println("\n");
			System.out.format("\n    - single byte code : [%d]", scodecnt);
			System.out.format("\n    - double byte code : [%d]", dcodecnt);
			System.out.format("\n  * mapping error :");
			System.out.format("\n    - from-code discard : [%d]", fromDiscardCnt);		// discard-From code of CPM of Err
			System.out.format("\n    -   to-code discard : [%d]", toDiscardCnt);		// discard-To code of CPM of Err
			System.out.format("\n    -   length mismatch : [%d]", lengthMismatchCnt);
			System.out.format("\n\n  * cpm-file create ok.");
			
		}catch(IOException ex) {
			// Write failures are reported as OFBaseIOException.
			throw new OFBaseIOException("Cannot write data to the Cpm file");
		}
	}
}
