package com.jetbrains.cipher.block;

import com.intellij.ide.remote.RemoteSessionBase;
import com.jetbrains.codeWithMe.model.ReflectionBridge;
import com.jetbrains.secure.lib.crypto.core.cipher.BlockCipher;
import com.jetbrains.secure.lib.crypto.core.cipher.CipherException;
import com.jetbrains.secure.lib.crypto.core.cipher.Transport;
import com.jetbrains.secure.lib.crypto.core.cipher.params.Channel;
import com.jetbrains.secure.lib.crypto.core.cipher.params.DuplexChannel;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.SecureRandom;

public class PaddedCipher implements BlockCipher {
    private static int state;
    private BlockCipher cipherDel;
    private boolean forEncryption;
    private byte[] buf;
    private int bufOff;
    private boolean isFenal;
    private boolean strictLength;
    private byte[] fenal;
    private SecureRandom random;
    private static final String[] encodedStrings;
    private static final String[] decodedStrings;

    static {
        String[] strings = new String[7];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        char chunkLength = '<';
        int position = -1;
        setState(1);
        int key = 58;
        // two packed tables, each split into length-prefixed chunks
        while (true) {
            String chunk = packed.substring(++position, position + chunkLength);
            char[] chars = chunk.toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 35;
                        break;
                    case 1:
                        mask = 41;
                        break;
                    case 2:
                        mask = 73;
                        break;
                    case 3:
                        mask = 68;
                        break;
                    case 4:
                        mask = 92;
                        break;
                    case 5:
                        mask = 113;
                        break;
                    default:
                        mask = 119;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            strings[count++] = new String(chars).intern();
            if ((position += chunkLength) < packedLength) {
                chunkLength = packed.charAt(position);
                continue;
            }
            if (key == 64) {
                break;
            }
            packed = "";
            packedLength = "".length();
            chunkLength = '\u000f';
            position = -1;
            key = 64;
        }
        encodedStrings = strings;
        decodedStrings = new String[7];
    }

    public PaddedCipher(BlockCipher cipher, long key) {
        try {
            long strictKey = key ^ 0x91729de228bL;
            int strictHigh = (int) (strictKey >>> 32);
            int strictMiddle = (int) (strictKey << 32 >>> 48);
            int strictLow = (int) (strictKey << 48 >>> 48);
            ReflectionBridge.getF(-748753856476516425L, key).setInt(this, -1);
            ReflectionBridge.getF(-748820584176987216L, key).set(this, null);
            int mode = getMode();
            ReflectionBridge.getF(-749231532752538415L, key).set(this, cipher);
            int counter = mode;
            Object[] strictArgs = ReflectionBridge.getArr(strictHigh, (short) strictMiddle, (short) strictLow);
            Method strictMethod = ReflectionBridge.getM(-747639834122708550L, key);
            boolean strict;
            try {
                strict = (Boolean) strictMethod.invoke(this, strictArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            ReflectionBridge.getF(-749745569871108125L, key).setBoolean(this, strict);
            if (key > 0L && RemoteSessionBase.current() != null) {
                counter++;
                setState(counter);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private boolean isEnabled(int keyHigh, short keyMiddle, short keyLow) {
        try {
            long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            long propertyKey = key ^ 0x7534f5ddee9L;
            int propertyHigh = (int) (propertyKey >>> 32);
            int propertyMiddle = (int) (propertyKey << 32 >>> 48);
            int propertyLow = (int) (propertyKey << 48 >>> 48);
            int mode = getMode();
            Object[] firstArgs = ReflectionBridge.getArr(propertyHigh,
                    getCharS(-681695070 - -(char) -9790, 681695070 - (char) -9482, (int) key),
                    (short) propertyMiddle, true, (short) propertyLow);
            Method firstLookup = ReflectionBridge.getM(-2948544520794272784L, key);
            boolean enabled;
            try {
                enabled = (Boolean) firstLookup.invoke(null, firstArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            int check = mode;
            if (keyMiddle >= 0) {
                if (check == 0) {
                    if (enabled) {
                        return false;
                    }
                    Object[] secondArgs = ReflectionBridge.getArr(propertyHigh,
                            getCharS(-681695070 - -(char) -9789, 681695070 - (char) -6832, (int) key),
                            (short) propertyMiddle, false, (short) propertyLow);
                    Method secondLookup = ReflectionBridge.getM(-2948544520794272784L, key);
                    try {
                        enabled = (Boolean) secondLookup.invoke(null, secondArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                check = mode;
            }
            if (check == 0) {
                enabled = !enabled;
            }
            return enabled;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void init(boolean forEncryption, long key, Transport params) {
        try {
            long randomKey = key ^ 0x47e754722185L;
            long parametersKey = key ^ 0x2450abe9bb44L;
            long privateKey = key ^ 0x61c82ea23334L;
            long registrarKey = key ^ 0x241df89c8b60L;
            long engineKey = key ^ 0L;
            long sizeKey = key ^ 0x61ff65f45382L;
            int sizeHigh = (int) (sizeKey >>> 32);
            int sizeMiddle = (int) (sizeKey << 32 >>> 48);
            int sizeLow = (int) (sizeKey << 48 >>> 48);
            int currentState = getState();
            Object target;
            randomCheck: {
                int check;
                fallbackCheck: {
                    stateCheck: {
                        int flag;
                        padCheck: {
                            Channel channel;
                            engineReady: {
                                engineInit: {
                                    Transport source;
                                    unwrapped: {
                                        plain: {
                                            source = params;
                                            if (currentState == 0) {
                                                break unwrapped;
                                            }
                                            if (!(source instanceof DuplexChannel)) {
                                                break plain;
                                            }
                                            DuplexChannel withRandom = (DuplexChannel) params;
                                            Object[] randomArgs = ReflectionBridge.getArr(randomKey);
                                            Method randomMethod = ReflectionBridge.getM(-5273436547322004199L, key);
                                            Object suppliedRandom;
                                            try {
                                                suppliedRandom = randomMethod.invoke(withRandom, randomArgs);
                                            } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                            }
                                            ReflectionBridge.getF(-5272335249162597961L, key).set(this, suppliedRandom);
                                            Object[] parametersArgs = ReflectionBridge.getArr(parametersKey);
                                            Method parametersMethod = ReflectionBridge.getM(-5273514533171542598L, key);
                                            Object inner;
                                            try {
                                                inner = parametersMethod.invoke(withRandom, parametersArgs);
                                            } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                            }
                                            channel = (Channel) inner;
                                            if (key <= 0L) {
                                                break engineReady;
                                            }
                                            if (currentState != 0) {
                                                break engineInit;
                                            }
                                            RemoteSessionBase.attach(new RemoteSessionBase[1]);
                                        }
                                        source = params;
                                    }
                                    channel = (Channel) source;
                                    Object[] privateArgs = ReflectionBridge.getArr(privateKey);
                                    Method privateMethod = ReflectionBridge.getM(-5273345208271900082L, key);
                                    try {
                                        flag = ((Boolean) privateMethod.invoke(channel, privateArgs)).booleanValue() ? 1 : 0;
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    if (currentState == 0) {
                                        break padCheck;
                                    }
                                    if (flag != 0) {
                                        break engineInit;
                                    }
                                    flag = forEncryption ? 1 : 0;
                                    if (currentState == 0) {
                                        break padCheck;
                                    }
                                    if (flag == 0) {
                                        break engineInit;
                                    }
                                    // public key used for encryption without a supplied source of randomness
                                    Object[] registrarArgs = ReflectionBridge.getArr(registrarKey);
                                    Method registrarMethod = ReflectionBridge.getM(-5273687021243999678L, key);
                                    Object defaultRandom;
                                    try {
                                        defaultRandom = registrarMethod.invoke(null, registrarArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    ReflectionBridge.getF(-5272335249162597961L, key).set(this, defaultRandom);
                                }
                                Object engine = ReflectionBridge.getF(-5272575914547529825L, key).get(this);
                                Object[] engineArgs = ReflectionBridge.getArr(forEncryption, engineKey, params);
                                Method engineMethod = ReflectionBridge.getM(-5274220488854926095L, key);
                                try {
                                    engineMethod.invoke(engine, engineArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            }
                            Object[] privateArgs = ReflectionBridge.getArr(privateKey);
                            Method privateMethod = ReflectionBridge.getM(-5273345208271900082L, key);
                            boolean isPrivate;
                            try {
                                isPrivate = (Boolean) privateMethod.invoke(channel, privateArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            ReflectionBridge.getF(-5272384544472860815L, key).setBoolean(this, isPrivate);
                            ReflectionBridge.getF(-5273415788812572846L, key).setBoolean(this, forEncryption);
                            Object engine = ReflectionBridge.getF(-5272575914547529825L, key).get(this);
                            Object[] sizeArgs = ReflectionBridge.getArr(sizeHigh, (short) sizeMiddle, (short) sizeLow);
                            Method sizeMethod = ReflectionBridge.getM(-5272005994478037975L, key);
                            int outputSize;
                            try {
                                outputSize = (Integer) sizeMethod.invoke(engine, sizeArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            byte[] blockBuffer = new byte[outputSize];
                            ReflectionBridge.getF(-5271748762613596515L, key).set(this, blockBuffer);
                            target = this;
                            check = currentState;
                            if (key >= 0L) {
                                if (check != 0) {
                                    flag = ReflectionBridge.getF(-5272068566448001799L, key).getInt(target);
                                    break padCheck;
                                }
                                break stateCheck;
                            }
                            break fallbackCheck;
                        }
                        if (flag <= 0) {
                            return;
                        }
                        target = this;
                    }
                    if (key <= 0L) {
                        break randomCheck;
                    }
                    check = currentState;
                }
                if (check != 0) {
                    if ((byte[]) ReflectionBridge.getF(-5272138040813350658L, key).get(target) != null) {
                        return;
                    }
                    target = this;
                }
                target = ReflectionBridge.getF(-5272335249162597961L, key).get(target);
            }
            if ((SecureRandom) target == null) {
                throw new IllegalArgumentException(getCharS(526377120 - 31997, 526377120 - (char) -13086, (int) key));
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public int getPadLength(long key) {
        try {
            long sizeKey = key ^ 0L;
            int mode = getMode();
            Object engine = ReflectionBridge.getF(5713502671309360641L, key).get(this);
            Object[] sizeArgs = ReflectionBridge.getArr(sizeKey);
            Method sizeMethod = ReflectionBridge.getM(5713672893447168628L, key);
            int size;
            try {
                size = (Integer) sizeMethod.invoke(engine, sizeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            int flag = ReflectionBridge.getF(5714905249917771468L, key).getBoolean(this) ? 1 : 0;
            if (mode != 0) {
                return flag;
            }
            if (flag == 0) {
                return size;
            }
            return size - 10;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public int getOffset(int keyHigh, short keyMiddle, short keyLow) {
        try {
            long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            long sizeKey = key ^ 0L;
            int sizeHigh = (int) (sizeKey >>> 32);
            int sizeMiddle = (int) (sizeKey << 32 >>> 48);
            int sizeLow = (int) (sizeKey << 48 >>> 48);
            int currentState = getState();
            Object engine = ReflectionBridge.getF(-1921227401515670499L, key).get(this);
            Object[] sizeArgs = ReflectionBridge.getArr(sizeHigh, (short) sizeMiddle, (short) sizeLow);
            Method sizeMethod = ReflectionBridge.getM(-1921784123486353493L, key);
            int size;
            try {
                size = (Integer) sizeMethod.invoke(engine, sizeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            int flag = ReflectionBridge.getF(-1922067577528929072L, key).getBoolean(this) ? 1 : 0;
            if (currentState == 0) {
                return flag;
            }
            if (flag == 0) {
                return size - 10;
            }
            return size;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public byte[] transform(int keyHigh, byte[] in, short keyMiddle, short keyLow, int inOff, int inLen) throws CipherException {
        try {
            long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            long padKey = key ^ 0x24df3e662725L;
            int padHigh = (int) (padKey >>> 32);
            int padMiddle = (int) (padKey << 32 >>> 48);
            int padLow = (int) (padKey << 48 >>> 48);
            long unpadKey = key ^ 0x7c2e9dfd29acL;
            int mode = getMode();
            if (mode == 0 && ReflectionBridge.getF(-3525144182624772457L, key).getBoolean(this)) {
                Object[] padArgs = ReflectionBridge.getArr(padHigh, (short) padMiddle, in, inOff, inLen, (short) padLow);
                Method padMethod = ReflectionBridge.getM(-3524231857880676176L, key);
                try {
                    return (byte[]) padMethod.invoke(this, padArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Object[] unpadArgs = ReflectionBridge.getArr(in, inOff, inLen, unpadKey);
            Method unpadMethod = ReflectionBridge.getM(-3524311640458195774L, key);
            try {
                return (byte[]) unpadMethod.invoke(this, unpadArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private byte[] pad(int keyHigh, short keyMiddle, byte[] in, int inOff, int inLen, short keyLow) throws CipherException {
        try {
            long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            long inputSizeKey = key ^ 0x64de00a6a77eL;
            long engineInputSizeKey = key ^ 0x64de00a6a77eL;
            long processKey = key ^ 0x24df3e662725L;
            int processHigh = (int) (processKey >>> 32);
            int processMiddle = (int) (processKey << 32 >>> 48);
            int processLow = (int) (processKey << 48 >>> 48);
            int mode = getMode();
            int blockSize;
            sized: {
                blockSize = inLen;
                if (mode != 0) {
                    break sized;
                }
                Object[] sizeArgs = ReflectionBridge.getArr(inputSizeKey);
                Method sizeMethod = ReflectionBridge.getM(-1714450707455368702L, key);
                int maxInput;
                try {
                    maxInput = (Integer) sizeMethod.invoke(this, sizeArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (blockSize > maxInput) {
                    throw new IllegalArgumentException(getCharS(2135392440 - 17270, 2135392440 - 14390, (int) key));
                }
                Object engine = ReflectionBridge.getF(-1714722784157537921L, key).get(this);
                Object[] engineArgs = ReflectionBridge.getArr(engineInputSizeKey);
                Method engineMethod = ReflectionBridge.getM(-1714341043470285558L, key);
                try {
                    blockSize = (Integer) engineMethod.invoke(engine, engineArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            byte[] block = new byte[blockSize];
            Object target;
            int processArg;
            process: {
                finish: {
                    int index;
                    int step;
                    filled: {
                        int privateFlag;
                        prefixed: {
                            randomPrefix: {
                                privateFlag = ReflectionBridge.getF(-1714566739113072239L, key).getBoolean(this) ? 1 : 0;
                                if (mode != 0) {
                                    break prefixed;
                                }
                                if (privateFlag == 0) {
                                    break randomPrefix;
                                }
                                // private key: block type 1, filled with 0xFF
                                block[0] = 1;
                                index = 1;
                                fill: while (true) {
                                    separator: {
                                        if (index != block.length - inLen - 1) {
                                            target = block;
                                            processArg = index;
                                            if (keyLow > 0) {
                                                break process;
                                            }
                                            ((byte[]) target)[processArg] = -1;
                                            index++;
                                            while (true) {
                                                if (mode != 0) {
                                                    break finish;
                                                }
                                                if (mode == 0) {
                                                    continue fill;
                                                }
                                                if (keyMiddle < 0) {
                                                    break separator;
                                                }
                                            }
                                        }
                                    }
                                    if (keyMiddle <= 0) {
                                        if (mode != 0) {
                                            break;
                                        }
                                        step = 1;
                                        break filled;
                                    }
                                    step = 2;
                                    break filled;
                                }
                            }
                            // public key: block type 2, filled with random bytes
                            Object random = ReflectionBridge.getF(-1714464546984503465L, key).get(this);
                            Object[] randomArgs = ReflectionBridge.getArr(block);
                            Method nextBytes = ReflectionBridge.getM(-1728420170426047036L, key);
                            try {
                                nextBytes.invoke(random, randomArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            block[0] = 2;
                            privateFlag = 1;
                        }
                        index = privateFlag;
                        step = 0;
                    }
                    copy: while (true) {
                        byte[] source = null;
                        int sourceIndex;
                        located: {
                            int scan;
                            switch (step) {
                                case 0:
                                    if (index != block.length - inLen - 1) {
                                        scan = 0;
                                        break;
                                    }
                                    step = 1;
                                    continue;
                                case 1:
                                    block[block.length - inLen - 1] = 0;
                                    step = 2;
                                    continue;
                                default:
                                    source = in;
                                    if (keyLow < 0) {
                                        sourceIndex = inOff;
                                        break located;
                                    }
                                    scan = 1;
                                    break;
                            }
                            while (true) {
                                if (scan != 0) {
                                    sourceIndex = index;
                                    if (mode == 0) {
                                        int current;
                                        checked: {
                                            advance: {
                                                nonZero: {
                                                    current = source[sourceIndex];
                                                    if (keyHigh > 0) {
                                                        if (current != 0) {
                                                            break nonZero;
                                                        }
                                                        // padding bytes must not be zero
                                                        block[index] = (byte) ((SecureRandom) ReflectionBridge.getF(-1714464546984503465L,
                                                                key).get(this)).nextInt();
                                                        current = mode;
                                                    }
                                                    if (keyHigh < 0) {
                                                        break checked;
                                                    }
                                                    if (current != 0) {
                                                        break advance;
                                                    }
                                                    if (mode != 0) {
                                                        break nonZero;
                                                    }
                                                    scan = 0;
                                                    continue;
                                                }
                                                index++;
                                            }
                                            current = mode;
                                        }
                                        if (current != 0) {
                                            step = 1;
                                            continue copy;
                                        }
                                        step = 0;
                                        continue copy;
                                    }
                                    break;
                                }
                                source = block;
                                scan = 1;
                            }
                        }
                        Object[] copyArgs = ReflectionBridge.getArr(source, sourceIndex, block, block.length - inLen, inLen);
                        Method copyMethod = ReflectionBridge.getM(-1714667026218460200L, key);
                        try {
                            copyMethod.invoke(null, copyArgs);
                            break;
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                }
                target = ReflectionBridge.getF(-1714722784157537921L, key).get(this);
                processArg = processHigh;
            }
            Object[] processArgs = ReflectionBridge.getArr(processArg, block, (short) processMiddle, (short) processLow, 0, block.length);
            Method processMethod = ReflectionBridge.getM(-1716027207822936043L, key);
            Object engine = target;
            try {
                return (byte[]) processMethod.invoke(engine, processArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static int checkPaddingLength(int keyHigh, byte[] block, short keyMiddle, short keyLow) {
        long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        int foundZero = 0;
        int mode = getMode();
        int zeroIndex = 0;
        int bad = -(block[0] & 0xff ^ 1);
        int index = 1;
        int check = mode;
        int result;
        // constant-time scan for the first zero separator
        scan: while (true) {
            done: {
                if (index < block.length) {
                    int value = block[index] & 0xff;
                    int isZero = (value ^ 0) - 1 >> 31;
                    int isFF = (value ^ 0xff) - 1 >> 31;
                    zeroIndex ^= index & ~foundZero & isZero;
                    foundZero |= isZero;
                    bad |= ~(foundZero | isFF);
                    index++;
                    while (true) {
                        result = check;
                        if (keyLow >= 0) {
                            return result;
                        }
                        if (result != 0) {
                            break scan;
                        }
                        if (check == 0) {
                            continue scan;
                        }
                        if (keyLow <= 0) {
                            break done;
                        }
                    }
                }
            }
            bad |= zeroIndex - 9;
            index = block.length - 1 - zeroIndex;
            break;
        }
        result = index | bad >> 31;
        return result;
    }

    private static int verifyPadding(long key, byte[] block) {
        int foundZero = 0;
        int currentState = getState();
        int zeroIndex = 0;
        int check = currentState;
        int bad = -(block[0] & 0xff ^ 2);
        int index = 1;
        int result;
        scan: while (true) {
            done: {
                if (index < block.length) {
                    int isZero = (block[index] & 0xff ^ 0) - 1 >> 31;
                    zeroIndex ^= index & ~foundZero & isZero;
                    foundZero |= isZero;
                    index++;
                    while (true) {
                        result = check;
                        if (key <= 0L) {
                            return result;
                        }
                        if (result == 0) {
                            break scan;
                        }
                        if (check != 0) {
                            continue scan;
                        }
                        if (key >= 0L) {
                            break done;
                        }
                    }
                }
            }
            bad |= zeroIndex - 9;
            index = block.length - 1 - zeroIndex;
            break;
        }
        result = index | bad >> 31;
        return result;
    }

    private static int verifyPaddingTail(byte[] block, int length, long key) {
        int typeCheck = -(block[0] & 0xff ^ 2);
        int end = block.length - 1 - length;
        int bad = typeCheck | end - 9;
        int currentState = getState();
        int index = 1;
        int check = currentState;
        int result;
        scan: while (true) {
            done: {
                if (index < end) {
                    bad |= (block[index] & 0xff) - 1;
                    index++;
                    while (true) {
                        result = check;
                        if (key < 0L) {
                            return result;
                        }
                        if (result == 0) {
                            break scan;
                        }
                        if (check != 0) {
                            continue scan;
                        }
                        if (key > 0L) {
                            break done;
                        }
                    }
                }
            }
            bad |= -(block[end] & 0xff);
            break;
        }
        result = bad >> 31;
        return result;
    }

    private byte[] decryptBlock(int keyHigh, byte[] in, short keyMiddle, int inOff, short keyLow, int inLen) throws CipherException {
        try {
            long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            long sizeKey = key ^ 0x26f7280d4599L;
            int sizeHigh = (int) (sizeKey >>> 32);
            int sizeMiddle = (int) (sizeKey << 32 >>> 48);
            int sizeLow = (int) (sizeKey << 48 >>> 48);
            long processKey = key ^ 0x7b4513876fdeL;
            int processHigh = (int) (processKey >>> 32);
            int processMiddle = (int) (processKey << 32 >>> 48);
            int processLow = (int) (processKey << 48 >>> 48);
            long checkKey = key ^ 0x55c3dcdde18fL;
            int mode = getMode();
            int expected;
            known: {
                privateOnly: {
                    expected = ReflectionBridge.getF(-6858985287707106966L, key).getBoolean(this) ? 1 : 0;
                    if (mode != 0) {
                        break known;
                    }
                    if (expected != 0) {
                        break privateOnly;
                    }
                    throw new CipherException(getCharS(1386589530 + (char) -14236, 1386589530 + 22812, (int) key));
                }
                expected = ReflectionBridge.getF(-6859370798098662686L, key).getInt(this);
            }
            int expectedLength = expected;
            byte[] fallbackBytes = (byte[]) ReflectionBridge.getF(-6859301731687856411L, key).get(this);
            filled: {
                byte[] candidate;
                create: {
                    candidate = (byte[]) ReflectionBridge.getF(-6859301731687856411L, key).get(this);
                    if (keyHigh < 0) {
                        break filled;
                    }
                    if (mode != 0) {
                        break create;
                    }
                    if (candidate != null) {
                        break filled;
                    }
                    candidate = new byte[expectedLength];
                }
                fallbackBytes = candidate;
                Object random = ReflectionBridge.getF(-6859087724715073620L, key).get(this);
                Object[] randomArgs = ReflectionBridge.getArr(fallbackBytes);
                Method nextBytes = ReflectionBridge.getM(-6847665401233150657L, key);
                try {
                    nextBytes.invoke(random, randomArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            int bad = 0;
            Object engine = ReflectionBridge.getF(-6859181053636763260L, key).get(this);
            Object[] sizeArgs = ReflectionBridge.getArr(sizeHigh, (short) sizeMiddle, (short) sizeLow);
            Method sizeMethod = ReflectionBridge.getM(-6859732706204253646L, key);
            int outputSize;
            try {
                outputSize = (Integer) sizeMethod.invoke(engine, sizeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object processor = ReflectionBridge.getF(-6859181053636763260L, key).get(this);
            Object[] processArgs = ReflectionBridge.getArr(processHigh, in, (short) processMiddle, (short) processLow, inOff, inLen);
            Method processMethod = ReflectionBridge.getM(-6857806019164131090L, key);
            byte[] decrypted;
            try {
                decrypted = (byte[]) processMethod.invoke(processor, processArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            byte[] data = decrypted;
            int length;
            trimmed: {
                int limit;
                counted: {
                    checked: {
                        length = decrypted.length;
                        limit = outputSize;
                        if (mode != 0) {
                            break counted;
                        }
                        if (length == limit) {
                            break checked;
                        }
                        Object holder;
                        chosen: {
                            buffered: {
                                strictCheck: {
                                    holder = this;
                                    if (keyLow >= 0) {
                                        break chosen;
                                    }
                                    if (mode != 0) {
                                        break buffered;
                                    }
                                    if (ReflectionBridge.getF(-6859786319891025226L, key).getBoolean(holder)) {
                                        break strictCheck;
                                    }
                                    length = decrypted.length;
                                    if (keyMiddle > 0) {
                                        break trimmed;
                                    }
                                    limit = outputSize;
                                    if (mode != 0) {
                                        break counted;
                                    }
                                    if (length >= limit) {
                                        break checked;
                                    }
                                }
                                holder = this;
                            }
                            holder = ReflectionBridge.getF(-6859620610004834170L, key).get(holder);
                        }
                        data = (byte[]) holder;
                    }
                    int previous = bad;
                    Object[] checkArgs = ReflectionBridge.getArr(data, expectedLength, checkKey);
                    Method checkMethod = ReflectionBridge.getM(-6859604559232915390L, key);
                    int check;
                    try {
                        check = (Integer) checkMethod.invoke(null, checkArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    bad = previous | check;
                    length = data.length;
                    limit = expectedLength;
                }
                length -= limit;
            }
            int start = length;
            byte[] result = new byte[expectedLength];
            int index = 0;
            byte[] out;
            // picks the decoded bytes or the random fallback without branching on the padding check
            copy: while (true) {
                cleanup: {
                    if (index < expectedLength) {
                        out = result;
                        if (keyMiddle > 0) {
                            return out;
                        }
                        out[index] = (byte) (data[start + index] & ~bad | fallbackBytes[index] & bad);
                        index++;
                        while (true) {
                            if (mode != 0) {
                                break copy;
                            }
                            if (mode == 0) {
                                continue copy;
                            }
                            if (keyLow <= 0) {
                                break cleanup;
                            }
                        }
                    }
                }
                Object[] clearArgs = ReflectionBridge.getArr(decrypted, (byte) 0);
                Method clearMethod = ReflectionBridge.getM(-6860046014853298074L, key);
                try {
                    clearMethod.invoke(null, clearArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] clearBufferArgs = ReflectionBridge.getArr((byte[]) ReflectionBridge.getF(-6859620610004834170L, key).get(this), 0,
                        Math.max(0, ((byte[]) ReflectionBridge.getF(-6859620610004834170L, key).get(this)).length - decrypted.length), (byte) 0);
                Method clearBufferMethod = ReflectionBridge.getM(-6859973137667183159L, key);
                try {
                    clearBufferMethod.invoke(null, clearBufferArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                break;
            }
            out = result;
            return out;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void setState(int value) {
        state = value;
    }

    public static int getState() {
        return state;
    }

    public static int getMode() {
        int currentState = getState();
        if (currentState == 0) {
            return 56;
        }
        return 0;
    }

    private byte[] unpad(byte[] in, int inOff, int inLen, long key) throws CipherException {
        try {
            long blockKey = key ^ 0x76b8e7a4672L;
            int blockHigh = (int) (blockKey >>> 32);
            int blockMiddle = (int) (blockKey << 32 >>> 48);
            int blockLow = (int) (blockKey << 48 >>> 48);
            long sizeKey = key ^ 0x219ca67703ebL;
            int sizeHigh = (int) (sizeKey >>> 32);
            int sizeMiddle = (int) (sizeKey << 32 >>> 48);
            int sizeLow = (int) (sizeKey << 48 >>> 48);
            long processKey = key ^ 0x7c2e9dfd29acL;
            int processHigh = (int) (processKey >>> 32);
            int processMiddle = (int) (processKey << 32 >>> 48);
            int processLow = (int) (processKey << 48 >>> 48);
            long typeTwoKey = key ^ 0x742277d00832L;
            long typeOneKey = key ^ 0x2eed258f51fbL;
            int typeOneHigh = (int) (typeOneKey >>> 32);
            int typeOneMiddle = (int) (typeOneKey << 32 >>> 48);
            int typeOneLow = (int) (typeOneKey << 48 >>> 48);
            int currentState = getState();
            int size;
            sized: {
                engineSize: {
                    size = ReflectionBridge.getF(-1820023439312017640L, key).getBoolean(this) ? 1 : 0;
                    if (currentState == 0) {
                        break sized;
                    }
                    if (size != 0) {
                        size = ReflectionBridge.getF(-1820410886668518256L, key).getInt(this);
                        if (currentState != 0 && key >= 0L) {
                            if (size != -1) {
                                // a known plaintext length is decoded with a random fallback
                                Object[] blockArgs = ReflectionBridge.getArr(blockHigh, in, (short) blockMiddle, inOff, (short) blockLow, inLen);
                                Method blockMethod = ReflectionBridge.getM(-1819810322810021102L, key);
                                try {
                                    return (byte[]) blockMethod.invoke(this, blockArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            }
                            break engineSize;
                        }
                        break sized;
                    }
                }
                Object engine = ReflectionBridge.getF(-1820214802910386186L, key).get(this);
                Object[] sizeArgs = ReflectionBridge.getArr(sizeHigh, (short) sizeMiddle, (short) sizeLow);
                Method sizeMethod = ReflectionBridge.getM(-1819645456185342912L, key);
                try {
                    size = (Integer) sizeMethod.invoke(engine, sizeArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            int outputSize = size;
            Object engine = ReflectionBridge.getF(-1820214802910386186L, key).get(this);
            Object[] processArgs = ReflectionBridge.getArr(processHigh, in, (short) processMiddle, (short) processLow, inOff, inLen);
            Method processMethod = ReflectionBridge.getM(-1826725693257025892L, key);
            byte[] block;
            try {
                block = (byte[]) processMethod.invoke(engine, processArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            int strict;
            int lengthFlag;
            measured: {
                strict = ReflectionBridge.getF(-1819696398611385148L, key).getBoolean(this) ? 1 : 0;
                lengthFlag = block.length;
                int compare = currentState;
                if (key >= 0L) {
                    if (compare == 0) {
                        break measured;
                    }
                    compare = outputSize;
                }
                lengthFlag = lengthFlag != compare ? 1 : 0;
            }
            int incorrectLength = strict & lengthFlag;
            byte[] data = block;
            int measure;
            int check;
            typed: {
                privateCheck: {
                    shortCheck: {
                        measure = block.length;
                        check = currentState;
                        if (key < 0L) {
                            break typed;
                        }
                        if (check == 0) {
                            break privateCheck;
                        }
                        if (measure >= outputSize) {
                            break shortCheck;
                        }
                        data = (byte[]) ReflectionBridge.getF(-1819528957581791500L, key).get(this);
                    }
                    measure = ReflectionBridge.getF(-1820023439312017640L, key).getBoolean(this) ? 1 : 0;
                }
                check = currentState;
            }
            counted: {
                if (check == 0) {
                    break counted;
                }
                if (measure != 0) {
                    Object[] typeTwoArgs = ReflectionBridge.getArr(typeTwoKey, data);
                    Method typeTwoMethod = ReflectionBridge.getM(-1819799571532725616L, key);
                    try {
                        measure = (Integer) typeTwoMethod.invoke(null, typeTwoArgs);
                        break counted;
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                Object[] typeOneArgs = ReflectionBridge.getArr(typeOneHigh, data, (short) typeOneMiddle, (short) typeOneLow);
                Method typeOneMethod = ReflectionBridge.getM(-1821386445160334354L, key);
                try {
                    measure = (Integer) typeOneMethod.invoke(null, typeOneArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            int padLength = measure;
            byte[] out;
            try {
                int resultSize;
                int sizeCheck;
                sizedResult: {
                    lengthChecked: {
                        negativeChecked: {
                            resultSize = padLength;
                            sizeCheck = currentState;
                            if (key < 0L) {
                                break sizedResult;
                            }
                            if (sizeCheck == 0) {
                                break lengthChecked;
                            }
                            if (resultSize < 0) {
                                throw new CipherException(getCharS(-589552860 - -4265, 589552860 - 11865, (int) key));
                            }
                        }
                        resultSize = incorrectLength;
                    }
                    sizeCheck = currentState;
                }
                if (sizeCheck != 0) {
                    if (resultSize != 0) {
                        throw new CipherException(getCharS(-589552860 - -4266, 589552860 - 22409, (int) key));
                    }
                    resultSize = padLength;
                }
                byte[] result = new byte[resultSize];
                Object[] copyArgs = ReflectionBridge.getArr(data, data.length - padLength, result, 0, padLength);
                Method copyMethod = ReflectionBridge.getM(-1820263915188693679L, key);
                try {
                    copyMethod.invoke(null, copyArgs);
                    out = result;
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } finally {
                // wipe the decrypted block and the buffer it may have been copied into
                Object[] clearArgs = ReflectionBridge.getArr(block, (byte) 0);
                Method clearMethod = ReflectionBridge.getM(-1819947838580224492L, key);
                try {
                    clearMethod.invoke(null, clearArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] clearBufferArgs = ReflectionBridge.getArr((byte[]) ReflectionBridge.getF(-1819528957581791500L, key).get(this), 0,
                        Math.max(0, ((byte[]) ReflectionBridge.getF(-1819528957581791500L, key).get(this)).length - block.length),
                        (byte) 0);
                Method clearBufferMethod = ReflectionBridge.getM(-1819879015702697029L, key);
                try {
                    clearBufferMethod.invoke(null, clearBufferArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return out;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // decodes a string table entry once and caches it
    private static String getCharS(int index, int seed, int key) {
        int slot = (index ^ key ^ 0xffffd105) & 0xffff;
        if (decodedStrings[slot] == null) {
            char[] chars = encodedStrings[slot].toCharArray();
            int shift;
            switch (chars[0] & 0xff) {
                case 0: shift = 108; break;
                case 1: shift = 152; break;
                case 2: shift = 1; break;
                case 3: shift = 102; break;
                case 4: shift = 66; break;
                case 5: shift = 231; break;
                case 6: shift = 72; break;
                case 7: shift = 114; break;
                case 8: shift = 105; break;
                case 9: shift = 123; break;
                case 10: shift = 70; break;
                case 11: shift = 182; break;
                case 12: shift = 219; break;
                case 13: shift = 237; break;
                case 14: shift = 63; break;
                case 15: shift = 77; break;
                case 16: shift = 158; break;
                case 17: shift = 19; break;
                case 18: shift = 60; break;
                case 19: shift = 149; break;
                case 20: shift = 80; break;
                case 21: shift = 50; break;
                case 22: shift = 201; break;
                case 23: shift = 145; break;
                case 24: shift = 129; break;
                case 25: shift = 253; break;
                case 26: shift = 89; break;
                case 27: shift = 138; break;
                case 28: shift = 137; break;
                case 29: shift = 14; break;
                case 30: shift = 74; break;
                case 31: shift = 233; break;
                case 32: shift = 147; break;
                case 33: shift = 214; break;
                case 34: shift = 106; break;
                case 35: shift = 171; break;
                case 36: shift = 236; break;
                case 37: shift = 174; break;
                case 38: shift = 16; break;
                case 39: shift = 22; break;
                case 40: shift = 47; break;
                case 41: shift = 153; break;
                case 42: shift = 73; break;
                case 43: shift = 32; break;
                case 44: shift = 160; break;
                case 45: shift = 48; break;
                case 46: shift = 187; break;
                case 47: shift = 225; break;
                case 48: shift = 210; break;
                case 49: shift = 11; break;
                case 50: shift = 254; break;
                case 51: shift = 177; break;
                case 52: shift = 78; break;
                case 53: shift = 68; break;
                case 54: shift = 55; break;
                case 55: shift = 192; break;
                case 56: shift = 62; break;
                case 57: shift = 9; break;
                case 58: shift = 25; break;
                case 59: shift = 230; break;
                case 60: shift = 86; break;
                case 61: shift = 91; break;
                case 62: shift = 250; break;
                case 63: shift = 162; break;
                case 64: shift = 0; break;
                case 65: shift = 186; break;
                case 66: shift = 224; break;
                case 67: shift = 234; break;
                case 68: shift = 96; break;
                case 69: shift = 45; break;
                case 70: shift = 204; break;
                case 71: shift = 229; break;
                case 72: shift = 85; break;
                case 73: shift = 116; break;
                case 74: shift = 6; break;
                case 75: shift = 195; break;
                case 76: shift = 33; break;
                case 77: shift = 124; break;
                case 78: shift = 235; break;
                case 79: shift = 221; break;
                case 80: shift = 242; break;
                case 81: shift = 169; break;
                case 82: shift = 4; break;
                case 83: shift = 198; break;
                case 84: shift = 69; break;
                case 85: shift = 172; break;
                case 86: shift = 37; break;
                case 87: shift = 31; break;
                case 88: shift = 21; break;
                case 89: shift = 206; break;
                case 90: shift = 43; break;
                case 91: shift = 232; break;
                case 92: shift = 113; break;
                case 93: shift = 39; break;
                case 94: shift = 126; break;
                case 95: shift = 133; break;
                case 96: shift = 119; break;
                case 97: shift = 175; break;
                case 98: shift = 142; break;
                case 99: shift = 51; break;
                case 100: shift = 189; break;
                case 101: shift = 29; break;
                case 102: shift = 132; break;
                case 103: shift = 107; break;
                case 104: shift = 28; break;
                case 105: shift = 154; break;
                case 106: shift = 121; break;
                case 107: shift = 248; break;
                case 108: shift = 223; break;
                case 109: shift = 239; break;
                case 110: shift = 211; break;
                case 111: shift = 157; break;
                case 112: shift = 199; break;
                case 113: shift = 212; break;
                case 114: shift = 148; break;
                case 115: shift = 156; break;
                case 116: shift = 84; break;
                case 117: shift = 226; break;
                case 118: shift = 117; break;
                case 119: shift = 130; break;
                case 120: shift = 104; break;
                case 121: shift = 167; break;
                case 122: shift = 27; break;
                case 123: shift = 180; break;
                case 124: shift = 20; break;
                case 125: shift = 103; break;
                case 126: shift = 53; break;
                case 127: shift = 3; break;
                case 128: shift = 159; break;
                case 129: shift = 222; break;
                case 130: shift = 98; break;
                case 131: shift = 166; break;
                case 132: shift = 218; break;
                case 133: shift = 127; break;
                case 134: shift = 100; break;
                case 135: shift = 67; break;
                case 136: shift = 197; break;
                case 137: shift = 90; break;
                case 138: shift = 244; break;
                case 139: shift = 213; break;
                case 140: shift = 143; break;
                case 141: shift = 81; break;
                case 142: shift = 151; break;
                case 143: shift = 111; break;
                case 144: shift = 193; break;
                case 145: shift = 207; break;
                case 146: shift = 179; break;
                case 147: shift = 173; break;
                case 148: shift = 228; break;
                case 149: shift = 183; break;
                case 150: shift = 227; break;
                case 151: shift = 5; break;
                case 152: shift = 217; break;
                case 153: shift = 109; break;
                case 154: shift = 56; break;
                case 155: shift = 92; break;
                case 156: shift = 59; break;
                case 157: shift = 8; break;
                case 158: shift = 112; break;
                case 159: shift = 176; break;
                case 160: shift = 122; break;
                case 161: shift = 118; break;
                case 162: shift = 95; break;
                case 163: shift = 120; break;
                case 164: shift = 141; break;
                case 165: shift = 164; break;
                case 166: shift = 190; break;
                case 167: shift = 10; break;
                case 168: shift = 99; break;
                case 169: shift = 196; break;
                case 170: shift = 71; break;
                case 171: shift = 7; break;
                case 172: shift = 64; break;
                case 173: shift = 30; break;
                case 174: shift = 202; break;
                case 175: shift = 125; break;
                case 176: shift = 18; break;
                case 177: shift = 155; break;
                case 178: shift = 251; break;
                case 179: shift = 24; break;
                case 180: shift = 131; break;
                case 181: shift = 15; break;
                case 182: shift = 243; break;
                case 183: shift = 76; break;
                case 184: shift = 128; break;
                case 185: shift = 115; break;
                case 186: shift = 185; break;
                case 187: shift = 140; break;
                case 188: shift = 241; break;
                case 189: shift = 184; break;
                case 190: shift = 44; break;
                case 191: shift = 2; break;
                case 192: shift = 93; break;
                case 193: shift = 170; break;
                case 194: shift = 203; break;
                case 195: shift = 49; break;
                case 196: shift = 88; break;
                case 197: shift = 79; break;
                case 198: shift = 38; break;
                case 199: shift = 52; break;
                case 200: shift = 144; break;
                case 201: shift = 65; break;
                case 202: shift = 94; break;
                case 203: shift = 181; break;
                case 204: shift = 17; break;
                case 205: shift = 238; break;
                case 206: shift = 200; break;
                case 207: shift = 97; break;
                case 208: shift = 188; break;
                case 209: shift = 215; break;
                case 210: shift = 255; break;
                case 211: shift = 139; break;
                case 212: shift = 110; break;
                case 213: shift = 178; break;
                case 214: shift = 35; break;
                case 215: shift = 163; break;
                case 216: shift = 87; break;
                case 217: shift = 12; break;
                case 218: shift = 150; break;
                case 219: shift = 82; break;
                case 220: shift = 208; break;
                case 221: shift = 161; break;
                case 222: shift = 42; break;
                case 223: shift = 220; break;
                case 224: shift = 191; break;
                case 225: shift = 83; break;
                case 226: shift = 136; break;
                case 227: shift = 134; break;
                case 228: shift = 61; break;
                case 229: shift = 57; break;
                case 230: shift = 165; break;
                case 231: shift = 146; break;
                case 232: shift = 26; break;
                case 233: shift = 194; break;
                case 234: shift = 240; break;
                case 235: shift = 34; break;
                case 236: shift = 40; break;
                case 237: shift = 13; break;
                case 238: shift = 252; break;
                case 239: shift = 247; break;
                case 240: shift = 249; break;
                case 241: shift = 75; break;
                case 242: shift = 36; break;
                case 243: shift = 216; break;
                case 244: shift = 58; break;
                case 245: shift = 23; break;
                case 246: shift = 245; break;
                case 247: shift = 101; break;
                case 248: shift = 41; break;
                case 249: shift = 205; break;
                case 250: shift = 54; break;
                case 251: shift = 209; break;
                case 252: shift = 168; break;
                case 253: shift = 246; break;
                case 254: shift = 46; break;
                default: shift = 135; break;
            }
            int mixed = seed ^ key;
            int evenMask = (mixed & 0xff) - shift;
            if (evenMask < 0) {
                evenMask += 256;
            }
            int oddMask = ((mixed & 0xffff) >>> 8) - shift;
            if (oddMask < 0) {
                oddMask += 256;
            }
            for (int i = 0; i < chars.length; i++) {
                char c = chars[i];
                if (i % 2 == 0) {
                    chars[i] = (char) (c ^ evenMask);
                    evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (c ^ oddMask);
                    oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[i]) & 0xff;
                }
            }
            decodedStrings[slot] = new String(chars).intern();
        }
        return decodedStrings[slot];
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
