/*
 * Value kinds for PecoObject fields, whose names are stored in JSON.
 */
package com.pelranor.pepero.cloudstats;

enum PecoObjectType {
	STRING,
	INT64,
	JSON_ARRAY,
	JSON_OBJECT,
}
