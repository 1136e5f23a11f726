/*
 * Chooses the next port to probe from a task's remaining candidates. select first applies
 * shortcuts shared by all three constants, then dispatches on the number given to each constant.
 * Sequence takes the head of the list and Random picks uniformly. Optimized reorders the list
 * using the cache's usable and failed history and then takes the head.
 */
package com.velravik.sdk.netport;

import java.util.List;
import java.util.Random;

/**
 * 针对一个指定的 SSID 选择一个port
 * 相关策略
 * 1.队列策略(Sequence)
 * 2.随机策略(Random)
 * 3.优化策略(Optimized)
 */


public enum NetPortPolicy {
    //顺序
    Sequence(0),
    //随机
    Random(1),
    Optimized(2);
    private final int mNumPolicy;
    /**
     * Created on the first random pick and reused afterwards; each enum constant is a single
     * instance, so the Random is shared by every task using that policy.
     */
    private Random mRandom;

    NetPortPolicy(int numPolicy) {
        this.mNumPolicy = numPolicy;
    }

    public int select(String ssid, List<Integer> currentPorts, int orginalPort) {
        if (isListEmpty(currentPorts)) {
            return NetPortManager.ERROR_PORT;
        } else if (currentPorts.size() == 1) {
            return currentPorts.get(0);
        }
        // The URL's own port wins while it is still a candidate. For example, [443, 8443, 80] with
        // original 443 gives 443. The strategy below only runs once the task has removed the
        // original port from its list.
        if (currentPorts.indexOf(orginalPort) != -1) {
            return orginalPort;
        }
        switch (mNumPolicy) {
            case 0:
                return sequenceSelect(ssid, currentPorts);
            case 1:
                return randomSelect(ssid, currentPorts);
            case 2:
                return optimizedSelect(ssid, currentPorts);
        }
        // Reached only for a number other than 0, 1 or 2.
        return sequenceSelect(ssid, currentPorts);
    }

    private int optimizedSelect(String ssid, List<Integer> currentPorts) {
        NetPortCache cache = NetPortCache.get();
        List<Integer> usablePorts = cache.getUsablePorts(ssid);
        List<Integer> unusablePorts = cache.getFailedPorts(ssid);
        // sort reorders the caller's list in place, so the task's own candidate list is changed.
        currentPorts = sort(currentPorts, usablePorts, unusablePorts);
        return sequenceSelect(ssid, currentPorts);
    }

    //失败过的端口移到队尾，可用过的端口移到队首
    private List<Integer> sort(List<Integer> currentPorts, List<Integer> usablePorts, List<Integer> unusablePorts) {
        List<Integer> resultPorts = currentPorts;
        if (isListEmpty(resultPorts)) {
            return resultPorts;
        }
        // Example: current [80, 8080, 8443], failed [80], usable [8443]. Moving failures to the
        // back gives [8080, 8443, 80]; moving usable ports to the front then gives [8443, 8080,
        // 80], and 8443 is chosen.
        if (!isListEmpty(unusablePorts)) {
            for (int unusablePort : unusablePorts) {
                int index = resultPorts.indexOf(unusablePort);
                if (index != -1) {
                    resultPorts.remove(index);
                    resultPorts.add(unusablePort);
                }
            }
        }
        if (!isListEmpty(usablePorts)) {
            for (int usablePort : usablePorts) {
                int index = resultPorts.indexOf(usablePort);
                if (index != -1) {
                    resultPorts.remove(index);
                    // Usable ports are moved to the front one at a time, so the last usable port
                    // in the cache's order ends up first.
                    resultPorts.add(0, usablePort);
                }
            }
        }
        return resultPorts;
    }

    private boolean isListEmpty(List data) {
        return NetPortUtil.isListEmpty(data);
    }

    //随机选择端口
    private int randomSelect(String ssid, List<Integer> currentPorts) {
        if (mRandom == null) {
            mRandom = new Random();
        }
        // currentPorts has at least two entries here, because select already handled an empty list
        // and a single-entry list.
        int index = mRandom.nextInt(currentPorts.size());// 生成[0, n-1]的整型数
        return currentPorts.get(index);
    }

    //顺序选择端口
    private int sequenceSelect(String ssid, List<Integer> currentPorts) {
        if (currentPorts == null || currentPorts.isEmpty()) {
            return NetPortManager.ERROR_PORT;
        }
        return currentPorts.get(0);
    }
}
