package com.velvalia.player;

/**
 * Holds an offset with a short flags field; no methods use it here.
 */
class ParamPair
{
	int offset;
	short flags;
};
