/*
 * A TcpData envelope whose payload is a list of CloseTime entries.
 */
package com.elmetra.kids.tcp.data;

import java.util.List;

public class BandTime extends TcpData<List<CloseTime>> {
}
