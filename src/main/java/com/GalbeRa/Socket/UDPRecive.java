/*
 * Receives UDP datagrams on the socket passed in, for as long as THREAD_FLAG is set. Each packet
 * goes to a new UDPResolve thread.
 */
package com.GalbeRa.Socket;

import com.GalbeRa.Tools.Constant;
import com.GalbeRa.Tools.LogBox;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;

/**接收线程
 * @ClassName: UDPRecive
 */
public class UDPRecive implements Runnable{

	private DatagramSocket udpSocket;
	private DatagramPacket recivePacket;
	private String TAG="EasylinkController--Util";
	
	/**获取客户端socket
	 * @param udpSocket
	 */
	public UDPRecive(DatagramSocket udpSocket){
		this.udpSocket=udpSocket;
	}
	
	@Override
	public void run() {
		while(Constant.THREAD_FLAG){
			try{
				// A fresh buffer and packet for each receive, because the previous packet may
				// still be read by its UDPResolve thread. Datagrams over 1024 bytes are truncated.
				byte[] reciveData=new byte[1024];
				this.recivePacket=new DatagramPacket(reciveData, reciveData.length);
				// receive blocks, so THREAD_FLAG is rechecked only after a datagram arrives or an
				// error is thrown.
				this.udpSocket.receive(this.recivePacket);
				new Thread(new UDPResolve(this.recivePacket)).start();
			}catch(IOException e){
				// The loop keeps going after an IOException, so a socket that keeps failing logs
				// an error on every pass.
				e.printStackTrace();
				LogBox.e(TAG, "接收异常:"+e.toString());
			}
		}
	}
}
