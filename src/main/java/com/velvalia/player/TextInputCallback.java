/*
 * Feeds text to the engine in pieces. setText encodes it with the platform default charset and
 * splits it into chunks of at most 1024 bytes. Each callBackProc call then copies the next chunk
 * into outbuf, reporting size 0 once they run out.
 */
package com.velvalia.player;

import com.velvalia.ejtts.ByteArrayRef;
import com.velvalia.ejtts.InputCallback;
import com.velvalia.ejtts.LongRef;

class TextInputCallback implements InputCallback {
	private byte [][] chunks;
	private String text;
	private byte [] textBytes;
	private int chunkCount;
	private final int chunkSize = 1024;
	private int chunkIndex = 0;
	private final String tag = "TextInputCB";

	 TextInputCallback(){
	}

	@Override
	public int callBackProc(ByteArrayRef outbuf, LongRef size) {
		int res = 0;
		if(chunkIndex < chunkCount){
			byte[] aChunk = chunks[chunkIndex];
			// outbuf.data must hold at least 1024 bytes.
			System.arraycopy(aChunk, 0, outbuf.data, 0, aChunk.length);
			size.value = aChunk.length;
		}else{
			size.value = 0;
		}
		chunkIndex++;
		return res;
	}

	public String getText() {
		return this.text;
	}

	public int setText(String aText) {
		int res = 0;
		this.text = aText;
		textBytes = this.text.getBytes();
		int length = textBytes.length;
		int startIndex = 0;
		int endIndex = 0;
		chunkCount = length / chunkSize + 1; // 长度恰为1024的整数倍时，最后一块为空
		chunks = new byte[chunkCount][];
		// For 2500 bytes, chunkCount is 3 and the chunks hold 1024, 1024 and 452 bytes.
		for(int i = 0; i < chunkCount; i++, startIndex = endIndex){
			endIndex = startIndex + chunkSize;
			if(endIndex >= length){
				endIndex = length;
			}
			chunks[i] = new byte[endIndex - startIndex];// 每块最长1024字节，最后一块截到文本末尾
			System.arraycopy(textBytes, startIndex, chunks[i], 0, endIndex - startIndex);
		}
		return res;
	}

}
