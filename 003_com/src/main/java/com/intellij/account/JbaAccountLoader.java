package com.intellij.account;

import com.intellij.ide.remote.RemoteSessionBase;
import com.intellij.ide.dialogs.AccountStore;
import com.intellij.ide.remote2.AssetResponse;
import com.intellij.ide.remote2.DirectEntry;
import com.intellij.ide.remote2.ExpiryCallback;
import com.intellij.ide.remote2.Snapshot;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.ui.JBAccountInfoService;
import com.intellij.util.containers.ContainerUtil;
import com.jetbrains.bean.ParsedEntry;
import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.time.Instant;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class JbaAccountLoader {

  @Nullable
  public static JBAccountInfoService.JBAData loadAccountData(@Nullable int keyHigh, short keyMid, short keyLow, @Nullable AccountStore store) {
    try {
      long key = (long) keyHigh << 32 | ((long) keyMid << 48) >>> 32 | ((long) keyLow << 48) >>> 48;

      long loginKey = key ^ 0x1717ffcc6a02L;
      long emailKey = key ^ 0x217dd720b48L;
      long nameKey = key ^ 0x413775e003L;
      int nameHigh = (int) (nameKey >>> 32);
      int nameMid = (int) (nameKey << 32 >>> 48);
      int nameLow = (int) (nameKey << 48 >>> 48);
      String[] cache = getStringCache();
      if (cache == null && store == null) {
        return null;
      }

      Object[] userIdArgs = ReflectionBridge.noArgs();
      Method userIdMethod = ReflectionBridge.lookupMethod(-4830836493753227072L, key);
      String userId;
      try {
        userId = (String) userIdMethod.invoke(store, userIdArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (userId == null) {
        return null;
      }

      Object[] loginArgs = ReflectionBridge.keyArgs(loginKey);
      Method loginMethod = ReflectionBridge.lookupMethod(-4843640162086948498L, key);
      String accountLogin;
      try {
        accountLogin = (String) loginMethod.invoke(store, loginArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] emailArgs = ReflectionBridge.keyArgs(emailKey);
      Method emailMethod = ReflectionBridge.lookupMethod(-4618344482574048861L, key);
      String accountEmail;
      try {
        accountEmail = (String) emailMethod.invoke(store, emailArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] nameArgs = ReflectionBridge.splitKeyArgs(nameHigh, (short) nameMid, (short) nameLow);
      Method nameMethod = ReflectionBridge.lookupMethod(-4878544047498792320L, key);
      String accountName;
      try {
        accountName = (String) nameMethod.invoke(store, nameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return new JBAccountInfoService.JBAData(userId, accountLogin, accountEmail, accountName);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @NotNull
  public static JBAccountInfoService.LicenseListResult.LicenseList loadLicenseList(@NotNull long key, @NotNull Snapshot snapshot) {
    try {
      String[] cache = getStringCache();
      Object[] assetsArgs = cache;
      if (key >= 0L) {
        if (assetsArgs == null && snapshot == null) {
          Object[] reportArgs = ReflectionBridge.indexArgs(0);
          Method reportMethod = ReflectionBridge.lookupMethod(5522996505712539828L, key);
          try {
            reportMethod.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        assetsArgs = ReflectionBridge.noArgs();
      }

      Method assetsMethod = ReflectionBridge.lookupMethod(5346380255925745003L, key);
      List assets;
      try {
        assets = (List) assetsMethod.invoke(snapshot, assetsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      List licenses = ContainerUtil.map(assets, asset -> {
        try {
          long lambdaKey = 116346239247731L;
          Object[] licenseArgs = ReflectionBridge.keyAssetArgs(lambdaKey ^ 0x60b3825b977L, (AssetResponse) asset);
          Method licenseMethod = ReflectionBridge.lookupMethod(-2215462245740390139L, lambdaKey);
          try {
            return (JBAccountInfoService.JbaLicense) licenseMethod.invoke(null, licenseArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable t) {
          throw rethrow(t);
        }
      });
      return new JBAccountInfoService.LicenseListResult.LicenseList(licenses);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @NotNull
  public static JBAccountInfoService.JbaLicense loadLicense(@NotNull long key, @NotNull AssetResponse asset) {
    try {
      long licenseIdKey = key ^ 0xdca6fb7d621L;
      long userIdKey = key ^ 0x714450b8c0fL;
      int userIdHigh = (int) (userIdKey >>> 32);
      int userIdMid = (int) (userIdKey << 32 >>> 48);
      int userIdLow = (int) (userIdKey << 48 >>> 48);
      long kindKey = key ^ 0x71fee37454b8L;
      long typeKey = key ^ 0x9fd016b55b7L;
      long packKey = key ^ 0x2fc2af5a0336L;
      long licensedToKey = key ^ 0x4e57bb3498a9L;
      int licensedToHigh = (int) (licensedToKey >>> 32);
      int licensedToMid = (int) (licensedToKey << 32 >>> 48);
      int licensedToLow = (int) (licensedToKey << 48 >>> 48);
      long expiryKey = key ^ 0x65d58652f928L;
      int expiryHigh = (int) (expiryKey >>> 32);
      int expiryMid = (int) (expiryKey << 32 >>> 48);
      int expiryLow = (int) (expiryKey << 48 >>> 48);
      String[] cache = getStringCache();
      if (cache == null && asset == null) {
        Object[] reportArgs = ReflectionBridge.indexArgs(1);
        Method reportMethod = ReflectionBridge.lookupMethod(6353044271903419451L, key);
        try {
          reportMethod.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      Object[] licenseIdArgs = ReflectionBridge.keyArgs(licenseIdKey);
      Method licenseIdMethod = ReflectionBridge.lookupMethod(6742808371970565324L, key);
      String licenseId;
      try {
        licenseId = (String) licenseIdMethod.invoke(asset, licenseIdArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] userIdArgs = ReflectionBridge.splitKeyArgs(userIdHigh, (short) userIdMid, (short) userIdLow);
      Method userIdMethod = ReflectionBridge.lookupMethod(6779415667466325118L, key);
      String userId;
      try {
        userId = (String) userIdMethod.invoke(asset, userIdArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] kindArgs = ReflectionBridge.assetKeyArgs(asset, kindKey);
      Method kindMethod = ReflectionBridge.lookupMethod(6353310168555066467L, key);
      JBAccountInfoService.LicenseKind licenseKind;
      try {
        licenseKind = (JBAccountInfoService.LicenseKind) kindMethod.invoke(null, kindArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] typeArgs = ReflectionBridge.assetKeyArgs(asset, typeKey);
      Method typeMethod = ReflectionBridge.lookupMethod(6353235871959218306L, key);
      JBAccountInfoService.LicenseeType licenseeType;
      try {
        licenseeType = (JBAccountInfoService.LicenseeType) typeMethod.invoke(null, typeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] packArgs = ReflectionBridge.assetKeyArgs(asset, packKey);
      Method packMethod = ReflectionBridge.lookupMethod(6353393577261619622L, key);
      JBAccountInfoService.LicensePack licensePack;
      try {
        licensePack = (JBAccountInfoService.LicensePack) packMethod.invoke(null, packArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] licensedToArgs = ReflectionBridge.splitKeyArgs(licensedToHigh, (short) licensedToMid, (short) licensedToLow);
      Method licensedToMethod = ReflectionBridge.lookupMethod(6732510679686505599L, key);
      String licensedTo;
      try {
        licensedTo = (String) licensedToMethod.invoke(asset, licensedToArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] expiryArgs = ReflectionBridge.splitKeyArgs(expiryHigh, (short) expiryMid, (short) expiryLow);
      Method expiryMethod = ReflectionBridge.lookupMethod(6732319308191793096L, key);
      Date expiryDate;
      try {
        expiryDate = (Date) expiryMethod.invoke(asset, expiryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Instant expiresOn;
      if (cache == null && expiryDate == null) {
        expiresOn = Instant.MAX;
      } else {
        expiresOn = expiryDate.toInstant();
      }

      JBAccountInfoService.JbaLicense license = new JBAccountInfoService.JbaLicense(licenseId, userId, licenseKind,
          licenseeType, licensePack, licensedTo, expiresOn);
      if (key >= 0L && cache != null) {
        RemoteSessionBase.setInstances(new RemoteSessionBase[3]);
      }
      return license;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @NotNull
  private static JBAccountInfoService.LicensePack detectLicensePack(@NotNull AssetResponse asset, long key) {
    try {
      long allProductsKey = key ^ 0x3814e6a2c0deL;
      long ultimateKey = key ^ 0x156e54e2d8a3L;
      long studentKey = key ^ 0x42897f91c03cL;
      int studentHigh = (int) (studentKey >>> 32);
      int studentMid = (int) (studentKey << 32 >>> 48);
      int studentLow = (int) (studentKey << 48 >>> 48);
      String[] cache = getStringCache();
      if (cache == null && asset == null) {
        Object[] reportArgs = ReflectionBridge.indexArgs(2);
        Method reportMethod = ReflectionBridge.lookupMethod(6565302506291212045L, key);
        try {
          reportMethod.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      JBAccountInfoService.LicensePack pack;
      decided:
      {
        Object[] allProductsArgs = ReflectionBridge.keyArgs(allProductsKey);
        Method allProductsMethod = ReflectionBridge.lookupMethod(6557937843833664418L, key);
        boolean flag;
        try {
          flag = (Boolean) allProductsMethod.invoke(asset, allProductsArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        String[] current = cache;
        if (key > 0L) {
          if (current == null) {
            if (flag) {
              pack = JBAccountInfoService.LicensePack.ALL_PRODUCTS_PACK;
              if (key < 0L || cache == null) {
                break decided;
              }
            }
            Object[] ultimateArgs = ReflectionBridge.keyArgs(ultimateKey);
            Method ultimateMethod = ReflectionBridge.lookupMethod(6557844286538688968L, key);
            try {
              flag = (Boolean) ultimateMethod.invoke(asset, ultimateArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          current = cache;
        }

        if (current == null) {
          if (flag) {
            pack = JBAccountInfoService.LicensePack.DOTULTIMATE;
            if (key <= 0L || cache == null) {
              break decided;
            }
          }
          Object[] studentArgs = ReflectionBridge.splitKeyArgs(studentHigh, (short) studentMid, (short) studentLow);
          Method studentMethod = ReflectionBridge.lookupMethod(6558025803610925338L, key);
          try {
            flag = (Boolean) studentMethod.invoke(asset, studentArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }

        if (flag) {
          pack = JBAccountInfoService.LicensePack.STUDENT;
          if (key <= 0L || cache == null) {
            break decided;
          }
        }
        pack = JBAccountInfoService.LicensePack.NONE;
      }

      JBAccountInfoService.LicensePack result = pack;
      if (key >= 0L && result == null) {
        Object[] reportArgs = ReflectionBridge.indexArgs(3);
        Method reportMethod = ReflectionBridge.lookupMethod(6565302506291212045L, key);
        try {
          reportMethod.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return result;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @NotNull
  private static JBAccountInfoService.LicenseeType detectLicenseeType(@NotNull AssetResponse asset, long key) {
    try {
      long companyKey = key ^ 0x33392865b31aL;
      long individualKey = key ^ 0x632f2c9bb2cfL;
      int individualHigh = (int) (individualKey >>> 32);
      int individualMid = (int) (individualKey << 32 >>> 48);
      int individualLow = (int) (individualKey << 48 >>> 48);
      long individualAltKey = key ^ 0x297b6ad2c56cL;
      long studentKey = key ^ 0x67c3c1667b7dL;
      long classroomKey = key ^ 0x1e2858cde1f4L;
      String[] cache = getStringCache();
      if (cache == null && asset == null) {
        Object[] reportArgs = ReflectionBridge.indexArgs(4);
        Method reportMethod = ReflectionBridge.lookupMethod(981087525253249420L, key);
        try {
          reportMethod.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      JBAccountInfoService.LicenseeType type;
      decided:
      {
        Object[] companyArgs = ReflectionBridge.keyArgs(companyKey);
        Method companyMethod = ReflectionBridge.lookupMethod(973799481136231701L, key);
        boolean flag;
        try {
          flag = (Boolean) companyMethod.invoke(asset, companyArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        String[] current = cache;
        if (key > 0L) {
          if (current == null) {
            if (flag) {
              type = JBAccountInfoService.LicenseeType.COMPANY;
              if (key <= 0L || cache == null) {
                break decided;
              }
            }
            Object[] individualArgs = ReflectionBridge.splitKeyArgs(individualHigh, (short) individualMid, (short) individualLow);
            Method individualMethod = ReflectionBridge.lookupMethod(973450793538003422L, key);
            try {
              flag = (Boolean) individualMethod.invoke(asset, individualArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          current = cache;
        }

        afterIndividual:
        {
          refresh:
          {
            studentCheck:
            {
              individual:
              {
                if (key > 0L) {
                  if (current == null) {
                    if (flag) {
                      break individual;
                    }
                    Object[] individualAltArgs = ReflectionBridge.keyArgs(individualAltKey);
                    Method individualAltMethod = ReflectionBridge.lookupMethod(973370488960317059L, key);
                    try {
                      flag = (Boolean) individualAltMethod.invoke(asset, individualAltArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                  }
                  current = cache;
                }
                if (key < 0L) {
                  break afterIndividual;
                }
                if (current != null) {
                  break refresh;
                }
                if (!flag) {
                  break studentCheck;
                }
              }
              type = JBAccountInfoService.LicenseeType.INDIVIDUAL;
              if (key <= 0L || cache == null) {
                break decided;
              }
            }
            Object[] studentArgs = ReflectionBridge.keyArgs(studentKey);
            Method studentMethod = ReflectionBridge.lookupMethod(973587576871908347L, key);
            try {
              flag = (Boolean) studentMethod.invoke(asset, studentArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          current = cache;
        }

        classroomCheck:
        {
          if (current != null) {
            break classroomCheck;
          }
          if (flag) {
            type = JBAccountInfoService.LicenseeType.STUDENT;
            if (key < 0L || cache == null) {
              break decided;
            }
          }
          Object[] classroomArgs = ReflectionBridge.keyArgs(classroomKey);
          Method classroomMethod = ReflectionBridge.lookupMethod(973487135812449582L, key);
          try {
            flag = (Boolean) classroomMethod.invoke(asset, classroomArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }

        if (flag) {
          type = JBAccountInfoService.LicenseeType.CLASSROOM;
          if (key < 0L || cache == null) {
            break decided;
          }
        }
        type = JBAccountInfoService.LicenseeType.UNKNOWN;
      }

      JBAccountInfoService.LicenseeType result = type;
      if (key >= 0L && result == null) {
        Object[] reportArgs = ReflectionBridge.indexArgs(5);
        Method reportMethod = ReflectionBridge.lookupMethod(981087525253249420L, key);
        try {
          reportMethod.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return result;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @NotNull
  private static JBAccountInfoService.LicenseKind detectLicenseKind(@NotNull AssetResponse asset, long key) {
    try {
      long sourceKey = key ^ 0xa72ade95870L;
      long valueKey = key ^ 0xb8e6eed620dL;
      int valueHigh = (int) (valueKey >>> 32);
      int valueMid = (int) (valueKey << 32 >>> 48);
      int valueLow = (int) (valueKey << 48 >>> 48);
      String[] cache = getStringCache();
      if (cache == null && asset == null) {
        Object[] reportArgs = ReflectionBridge.indexArgs(6);
        Method reportMethod = ReflectionBridge.lookupMethod(906065631258245251L, key);
        try {
          reportMethod.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      String kindText;
      if (cache == null && !(asset instanceof DirectEntry)) {
        kindText = "";
      } else {
        DirectEntry entry = (DirectEntry) asset;
        Object[] sourceArgs = ReflectionBridge.keyArgs(sourceKey);
        Method sourceMethod = ReflectionBridge.lookupMethod(708737303528946706L, key);
        Object source;
        try {
          source = sourceMethod.invoke(entry, sourceArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] valueArgs = ReflectionBridge.callbackArgs(valueHigh, (short) valueMid, (short) valueLow, new ExpiryCallback());
        Method valueMethod = ReflectionBridge.lookupMethod(708801661676656364L, key);
        Object value;
        try {
          value = valueMethod.invoke(source, valueArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        kindText = String.valueOf(value);
      }

      boolean matches = kindText.startsWith(decodeString(-588504300 - -(char) -25016, 588504300 - (char) -31221, (int) key));
      if (key >= 0L && cache == null) {
        if (matches) {
          JBAccountInfoService.LicenseKind kind = JBAccountInfoService.LicenseKind.TRIAL;
          if (kind != null) {
            return kind;
          }
          Object[] reportArgs = ReflectionBridge.indexArgs(7);
          Method reportMethod = ReflectionBridge.lookupMethod(906065631258245251L, key);
          try {
            reportMethod.invoke(null, reportArgs);
            return kind;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        matches = kindText.startsWith(decodeString(-588504300 - -(char) -25015, 588504300 - (char) -24448, (int) key));
      }

      if (matches) {
        JBAccountInfoService.LicenseKind kind = JBAccountInfoService.LicenseKind.FREE;
        if (kind != null) {
          return kind;
        }
        Object[] reportArgs = ReflectionBridge.indexArgs(8);
        Method reportMethod = ReflectionBridge.lookupMethod(906065631258245251L, key);
        try {
          reportMethod.invoke(null, reportArgs);
          return kind;
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      JBAccountInfoService.LicenseKind kind = JBAccountInfoService.LicenseKind.STANDARD;
      if (key > 0L && kind == null) {
        Object[] reportArgs = ReflectionBridge.indexArgs(9);
        Method reportMethod = ReflectionBridge.lookupMethod(906065631258245251L, key);
        try {
          reportMethod.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return kind;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @NotNull
  public static JBAccountInfoService.JbaServiceConfiguration loadServiceConfiguration(long key) throws IOException {
    try {
      long baseUrlKey = key ^ 0x4e99d5933b6cL;
      long apiUrlKey = key ^ 0x431e58494c05L;
      long clientIdKey = key ^ 0x56df81643d3eL;
      long sourceKey = key ^ 0x472a097ba5f5L;
      long providersKey = key ^ 0x1d59d96da771L;

      Object[] baseUrlArgs = ReflectionBridge.keyArgs(baseUrlKey);
      Method baseUrlMethod = ReflectionBridge.lookupMethod(-4414373914557727518L, key);
      String baseUrl;
      try {
        baseUrl = (String) baseUrlMethod.invoke(null, baseUrlArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] apiUrlArgs = ReflectionBridge.keyArgs(apiUrlKey);
      Method apiUrlMethod = ReflectionBridge.lookupMethod(-4562109339352748929L, key);
      String apiUrl;
      try {
        apiUrl = (String) apiUrlMethod.invoke(null, apiUrlArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] clientIdArgs = ReflectionBridge.keyArgs(clientIdKey);
      Method clientIdMethod = ReflectionBridge.lookupMethod(-4249770404566102419L, key);
      String clientId;
      try {
        clientId = (String) clientIdMethod.invoke(null, clientIdArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] sourceArgs = ReflectionBridge.keyArgs(sourceKey);
      Method sourceMethod = ReflectionBridge.lookupMethod(-4352085427297618877L, key);
      Object source;
      try {
        source = sourceMethod.invoke(null, sourceArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] providersArgs = ReflectionBridge.keyArgs(providersKey);
      Method providersMethod = ReflectionBridge.lookupMethod(-4464641159903358247L, key);
      List entries;
      try {
        entries = (List) providersMethod.invoke(source, providersArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      List providers = ContainerUtil.map(entries, entry -> toOAuthProvider((ParsedEntry) entry));
      return new JBAccountInfoService.JbaServiceConfiguration(baseUrl, apiUrl, clientId, providers);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @NotNull
  private static JBAccountInfoService.JbaOAuthProvider toOAuthProvider(@NotNull ParsedEntry entry) {
    try {
      long key = 62881575087684L;
      long providerIdKey = key ^ 0x3a7fe17159e6L;
      int providerIdHigh = (int) (providerIdKey >>> 32);
      int providerIdMid = (int) (providerIdKey << 32 >>> 48);
      int providerIdLow = (int) (providerIdKey << 48 >>> 48);
      long providerNameKey = key ^ 0x14efef0eafeL;
      long iconUrlKey = key ^ 0x21931e453df1L;
      long authUrlKey = key ^ 0x7bd6114e78b4L;
      String[] cache = getStringCache();
      if (cache == null && entry == null) {
        Object[] reportArgs = ReflectionBridge.indexArgs(10);
        Method reportMethod = ReflectionBridge.lookupMethod(3056496029986152059L, key);
        try {
          reportMethod.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      Object[] providerIdArgs = ReflectionBridge.splitKeyArgs(providerIdHigh, (short) providerIdMid, (short) providerIdLow);
      Method providerIdMethod = ReflectionBridge.lookupMethod(3394897710891479637L, key);
      String providerId;
      try {
        providerId = (String) providerIdMethod.invoke(entry, providerIdArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] providerNameArgs = ReflectionBridge.keyArgs(providerNameKey);
      Method providerNameMethod = ReflectionBridge.lookupMethod(3301339813976733231L, key);
      String providerName;
      try {
        providerName = (String) providerNameMethod.invoke(entry, providerNameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] iconUrlArgs = ReflectionBridge.keyArgs(iconUrlKey);
      Method iconUrlMethod = ReflectionBridge.lookupMethod(3301453373786446783L, key);
      String iconUrl;
      try {
        iconUrl = (String) iconUrlMethod.invoke(entry, iconUrlArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] authUrlArgs = ReflectionBridge.keyArgs(authUrlKey);
      Method authUrlMethod = ReflectionBridge.lookupMethod(3301360990302601713L, key);
      String authUrl;
      try {
        authUrl = (String) authUrlMethod.invoke(entry, authUrlArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return new JBAccountInfoService.JbaOAuthProvider(providerId, providerName, iconUrl, authUrl);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Nullable
  private static String loadOptionalString(long key) {
    try {
      long valueKey = key ^ 0x44ac11483a3bL;
      try {
        Object[] valueArgs = ReflectionBridge.keyArgs(valueKey);
        Method valueMethod = ReflectionBridge.lookupMethod(-565673731831482767L, key);
        try {
          return (String) valueMethod.invoke(null, valueArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } catch (IOException e) {
        return null;
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public static void notifyAuthStateChanged(@Nullable JBAccountInfoService.JBAData data, long key) {
    String[] cache = getStringCache();
    Application application = ApplicationManager.getApplication();
    Object publisher = application;
    if (cache == null) {
      if (publisher == null) {
        return;
      }
      publisher = application.getMessageBus().syncPublisher(JBAccountInfoService.AuthStateListener.TOPIC);
    }
    ((JBAccountInfoService.AuthStateListener) publisher).authStateChanged(data);
  }

  @NotNull
  public static RemoteSessionBase loadRemoteSession(int keyHigh, short keyMid, short keyLow) {
    try {
      long key = (long) keyHigh << 32 | ((long) keyMid << 48) >>> 32 | ((long) keyLow << 48) >>> 48;

      long readyKey = key ^ 0x6e074d713769L;
      long sessionKey = key ^ 0x38e630fef14dL;

      Object[] readyArgs = ReflectionBridge.keyArgs(readyKey);
      Method readyMethod = ReflectionBridge.lookupMethod(-4855057974250753000L, key);
      boolean ready;
      try {
        ready = (Boolean) readyMethod.invoke(null, readyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (!ready) {
        throw new IllegalStateException(decodeString(-1981385190 - -328, -1981385190 - 13659, (int) key));
      }

      Object[] sessionArgs = ReflectionBridge.keyArgs(sessionKey);
      Method sessionMethod = ReflectionBridge.lookupMethod(-4614740742748667476L, key);
      RemoteSessionBase session;
      try {
        session = (RemoteSessionBase) sessionMethod.invoke(null, sessionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (keyMid >= 0 && session == null) {
        Object[] reportArgs = ReflectionBridge.indexArgs(11);
        Method reportMethod = ReflectionBridge.lookupMethod(-4994798053448954177L, key);
        try {
          reportMethod.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return session;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public static void checkIdentifier(@NotNull String name, long key) {
    try {
      String[] cache = getStringCache();
      if (cache == null && name == null) {
        Object[] reportArgs = ReflectionBridge.indexArgs(12);
        Method reportMethod = ReflectionBridge.lookupMethod(-7531842720276290712L, key);
        try {
          reportMethod.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      char[] chars = name.toCharArray();
      int length = chars.length;
      int index = 0;
      while (index < length) {
        char ch = chars[index];
        String[] current = cache;
        if (key > 0L) {
          if (current == null) {
            if (ch != '_' && !Character.isLetterOrDigit(ch)) {
              throw new IllegalArgumentException(decodeString(1265349780 - 23008, 1265349780 - 25622, (int) key) + name);
            }
            index++;
          }
          current = cache;
        }
        if (current != null) {
          break;
        }
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private static void throwFormattedError(int index) {
    long key = 28601205881639L;
    String[] cache = getStringCache();
    String format;
    switch (index) {
      case 3:
      case 5:
      case 7:
      case 8:
      case 9:
      case 11:
        format = decodeString(-1018676040 - -30218, 1018676040 - 32064, (int) key);
        break;
      default:
        format = decodeString(-1018676040 - -30219, 1018676040 - 31898, (int) key);
        break;
    }

    int size;
    if (cache != null) {
      size = index;
    } else {
      switch (index) {
        case 3:
        case 5:
        case 7:
        case 8:
        case 9:
        case 11:
          size = 2;
          break;
        default:
          size = 3;
          break;
      }
    }

    Object[] args = new Object[size];
    if (cache == null) {
      switch (index) {
        case 1:
        case 2:
        case 4:
        case 6:
          args[0] = decodeString(-1018676040 - -30216, -1018676040 - -(char) -18039, (int) key);
          break;
        case 3:
        case 5:
        case 7:
        case 8:
        case 9:
        case 11:
          args[0] = decodeString(-1018676040 - -30231, -1018676040 - -22659, (int) key);
          break;
        case 10:
          args[0] = decodeString(-1018676040 - -30230, -1018676040 - -(char) -24593, (int) key);
          break;
        case 12:
          args[0] = decodeString(-1018676040 - -30229, -1018676040 - -(char) -17920, (int) key);
          break;
        default:
          args[0] = decodeString(-1018676040 - -30217, -1018676040 - -25584, (int) key);
          break;
      }
    }

    // falls through to the following cases while the string cache is set
    switch (index) {
      default:
        args[1] = decodeString(-1018676040 - -30228, -1018676040 - -28654, (int) key);
        if (cache == null) {
          break;
        }
      case 3:
        args[1] = decodeString(-1018676040 - -30227, -1018676040 - -30653, (int) key);
        if (cache == null) {
          break;
        }
      case 5:
        args[1] = decodeString(-1018676040 - -30226, 1018676040 - (char) -30685, (int) key);
        if (cache == null) {
          break;
        }
      case 7:
      case 8:
      case 9:
        args[1] = decodeString(-1018676040 - -30225, -1018676040 - -(char) -18545, (int) key);
        if (cache == null) {
          break;
        }
      case 11:
        args[1] = decodeString(-1018676040 - -30224, -1018676040 - -(char) -26482, (int) key);
        break;
    }

    // falls through to the following cases while the string cache is set
    switch (index) {
      default:
        args[2] = decodeString(-1018676040 - -30239, -1018676040 - -(char) -30488, (int) key);
        if (cache == null) {
          break;
        }
      case 1:
        args[2] = decodeString(-1018676040 - -30238, 1018676040 - 25874, (int) key);
        if (cache == null) {
          break;
        }
      case 2:
        args[2] = decodeString(-1018676040 - -30237, 1018676040 - (char) -19629, (int) key);
        if (cache == null) {
          break;
        }
      case 3:
      case 5:
      case 7:
      case 8:
      case 9:
      case 11:
        if (cache == null) {
          break;
        }
      case 4:
        args[2] = decodeString(-1018676040 - -30236, -1018676040 - -30839, (int) key);
        if (cache == null) {
          break;
        }
      case 6:
        args[2] = decodeString(-1018676040 - -30235, -1018676040 - -(char) -29822, (int) key);
        if (cache == null) {
          break;
        }
      case 10:
        args[2] = decodeString(-1018676040 - -30234, -1018676040 - -26291, (int) key);
        if (cache == null) {
          break;
        }
      case 12:
        args[2] = decodeString(-1018676040 - -30233, -1018676040 - -(char) -26747, (int) key);
        break;
    }

    String message = String.format(format, args);
    RuntimeException error;
    switch (index) {
      case 3:
      case 5:
      case 7:
      case 8:
      case 9:
      case 11:
        error = new IllegalStateException(message);
        break;
      default:
        error = new IllegalArgumentException(message);
        break;
    }
    throw error;
  }

  public static void setStringCache(String[] cache) {
    stringCache = cache;
  }

  public static String[] getStringCache() {
    return stringCache;
  }

  private static IllegalStateException asIllegalState(IllegalStateException exception) {
    return exception;
  }

  private static String decodeString(int index, int key, int salt) {
    int slot = (index ^ salt ^ 0xffffc9e0) & 0xffff;
    if (decodedStrings[slot] == null) {
      char[] chars = encodedStrings[slot].toCharArray();
      int shift;
      switch (chars[0] & 0xff) {
        case 0:
          shift = 69;
          break;
        case 1:
          shift = 170;
          break;
        case 2:
          shift = 145;
          break;
        case 3:
          shift = 109;
          break;
        case 4:
          shift = 151;
          break;
        case 5:
          shift = 171;
          break;
        case 6:
          shift = 206;
          break;
        case 7:
          shift = 12;
          break;
        case 8:
          shift = 195;
          break;
        case 9:
          shift = 92;
          break;
        case 10:
          shift = 243;
          break;
        case 11:
          shift = 188;
          break;
        case 12:
          shift = 157;
          break;
        case 13:
          shift = 149;
          break;
        case 14:
          shift = 25;
          break;
        case 15:
          shift = 117;
          break;
        case 16:
          shift = 10;
          break;
        case 17:
          shift = 47;
          break;
        case 18:
          shift = 77;
          break;
        case 19:
          shift = 51;
          break;
        case 20:
          shift = 91;
          break;
        case 21:
          shift = 120;
          break;
        case 22:
          shift = 172;
          break;
        case 23:
          shift = 112;
          break;
        case 24:
          shift = 20;
          break;
        case 25:
          shift = 241;
          break;
        case 26:
          shift = 88;
          break;
        case 27:
          shift = 219;
          break;
        case 28:
          shift = 147;
          break;
        case 29:
          shift = 136;
          break;
        case 30:
          shift = 209;
          break;
        case 31:
          shift = 221;
          break;
        case 32:
          shift = 103;
          break;
        case 33:
          shift = 21;
          break;
        case 34:
          shift = 108;
          break;
        case 35:
          shift = 7;
          break;
        case 36:
          shift = 254;
          break;
        case 37:
          shift = 178;
          break;
        case 38:
          shift = 56;
          break;
        case 39:
          shift = 246;
          break;
        case 40:
          shift = 233;
          break;
        case 41:
          shift = 74;
          break;
        case 42:
          shift = 183;
          break;
        case 43:
          shift = 128;
          break;
        case 44:
          shift = 63;
          break;
        case 45:
          shift = 220;
          break;
        case 46:
          shift = 205;
          break;
        case 47:
          shift = 204;
          break;
        case 48:
          shift = 37;
          break;
        case 49:
          shift = 210;
          break;
        case 50:
          shift = 45;
          break;
        case 51:
          shift = 228;
          break;
        case 52:
          shift = 202;
          break;
        case 53:
          shift = 184;
          break;
        case 54:
          shift = 154;
          break;
        case 55:
          shift = 75;
          break;
        case 56:
          shift = 187;
          break;
        case 57:
          shift = 182;
          break;
        case 58:
          shift = 142;
          break;
        case 59:
          shift = 19;
          break;
        case 60:
          shift = 155;
          break;
        case 61:
          shift = 224;
          break;
        case 62:
          shift = 137;
          break;
        case 63:
          shift = 65;
          break;
        case 64:
          shift = 153;
          break;
        case 65:
          shift = 14;
          break;
        case 66:
          shift = 192;
          break;
        case 67:
          shift = 227;
          break;
        case 68:
          shift = 203;
          break;
        case 69:
          shift = 106;
          break;
        case 70:
          shift = 110;
          break;
        case 71:
          shift = 54;
          break;
        case 72:
          shift = 33;
          break;
        case 73:
          shift = 223;
          break;
        case 74:
          shift = 237;
          break;
        case 75:
          shift = 214;
          break;
        case 76:
          shift = 133;
          break;
        case 77:
          shift = 98;
          break;
        case 78:
          shift = 169;
          break;
        case 79:
          shift = 64;
          break;
        case 80:
          shift = 177;
          break;
        case 81:
          shift = 28;
          break;
        case 82:
          shift = 40;
          break;
        case 83:
          shift = 143;
          break;
        case 84:
          shift = 2;
          break;
        case 85:
          shift = 94;
          break;
        case 86:
          shift = 41;
          break;
        case 87:
          shift = 235;
          break;
        case 88:
          shift = 100;
          break;
        case 89:
          shift = 73;
          break;
        case 90:
          shift = 212;
          break;
        case 91:
          shift = 60;
          break;
        case 92:
          shift = 9;
          break;
        case 93:
          shift = 96;
          break;
        case 94:
          shift = 132;
          break;
        case 95:
          shift = 253;
          break;
        case 96:
          shift = 127;
          break;
        case 97:
          shift = 121;
          break;
        case 98:
          shift = 250;
          break;
        case 99:
          shift = 61;
          break;
        case 100:
          shift = 168;
          break;
        case 101:
          shift = 95;
          break;
        case 102:
          shift = 218;
          break;
        case 103:
          shift = 55;
          break;
        case 104:
          shift = 81;
          break;
        case 105:
          shift = 24;
          break;
        case 106:
          shift = 46;
          break;
        case 107:
          shift = 26;
          break;
        case 108:
          shift = 150;
          break;
        case 109:
          shift = 15;
          break;
        case 110:
          shift = 135;
          break;
        case 111:
          shift = 93;
          break;
        case 112:
          shift = 144;
          break;
        case 113:
          shift = 115;
          break;
        case 114:
          shift = 3;
          break;
        case 115:
          shift = 248;
          break;
        case 116:
          shift = 79;
          break;
        case 117:
          shift = 17;
          break;
        case 118:
          shift = 239;
          break;
        case 119:
          shift = 126;
          break;
        case 120:
          shift = 141;
          break;
        case 121:
          shift = 101;
          break;
        case 122:
          shift = 122;
          break;
        case 123:
          shift = 99;
          break;
        case 124:
          shift = 16;
          break;
        case 125:
          shift = 87;
          break;
        case 126:
          shift = 23;
          break;
        case 127:
          shift = 50;
          break;
        case 128:
          shift = 5;
          break;
        case 129:
          shift = 18;
          break;
        case 130:
          shift = 198;
          break;
        case 131:
          shift = 138;
          break;
        case 132:
          shift = 199;
          break;
        case 133:
          shift = 240;
          break;
        case 134:
          shift = 27;
          break;
        case 135:
          shift = 236;
          break;
        case 136:
          shift = 71;
          break;
        case 137:
          shift = 39;
          break;
        case 138:
          shift = 208;
          break;
        case 139:
          shift = 13;
          break;
        case 140:
          shift = 232;
          break;
        case 141:
          shift = 215;
          break;
        case 142:
          shift = 242;
          break;
        case 143:
          shift = 213;
          break;
        case 144:
          shift = 176;
          break;
        case 145:
          shift = 43;
          break;
        case 146:
          shift = 217;
          break;
        case 147:
          shift = 211;
          break;
        case 148:
          shift = 86;
          break;
        case 149:
          shift = 238;
          break;
        case 150:
          shift = 226;
          break;
        case 151:
          shift = 114;
          break;
        case 152:
          shift = 207;
          break;
        case 153:
          shift = 57;
          break;
        case 154:
          shift = 164;
          break;
        case 155:
          shift = 104;
          break;
        case 156:
          shift = 84;
          break;
        case 157:
          shift = 251;
          break;
        case 158:
          shift = 83;
          break;
        case 159:
          shift = 76;
          break;
        case 160:
          shift = 52;
          break;
        case 161:
          shift = 0;
          break;
        case 162:
          shift = 160;
          break;
        case 163:
          shift = 194;
          break;
        case 164:
          shift = 140;
          break;
        case 165:
          shift = 161;
          break;
        case 166:
          shift = 97;
          break;
        case 167:
          shift = 70;
          break;
        case 168:
          shift = 189;
          break;
        case 169:
          shift = 158;
          break;
        case 170:
          shift = 116;
          break;
        case 171:
          shift = 139;
          break;
        case 172:
          shift = 152;
          break;
        case 173:
          shift = 146;
          break;
        case 174:
          shift = 159;
          break;
        case 175:
          shift = 231;
          break;
        case 176:
          shift = 68;
          break;
        case 177:
          shift = 255;
          break;
        case 178:
          shift = 6;
          break;
        case 179:
          shift = 119;
          break;
        case 180:
          shift = 4;
          break;
        case 181:
          shift = 82;
          break;
        case 182:
          shift = 35;
          break;
        case 183:
          shift = 36;
          break;
        case 184:
          shift = 22;
          break;
        case 185:
          shift = 78;
          break;
        case 186:
          shift = 165;
          break;
        case 187:
          shift = 134;
          break;
        case 188:
          shift = 162;
          break;
        case 189:
          shift = 181;
          break;
        case 190:
          shift = 201;
          break;
        case 191:
          shift = 34;
          break;
        case 192:
          shift = 185;
          break;
        case 193:
          shift = 229;
          break;
        case 194:
          shift = 38;
          break;
        case 195:
          shift = 245;
          break;
        case 196:
          shift = 59;
          break;
        case 197:
          shift = 48;
          break;
        case 198:
          shift = 129;
          break;
        case 199:
          shift = 29;
          break;
        case 200:
          shift = 167;
          break;
        case 201:
          shift = 222;
          break;
        case 202:
          shift = 216;
          break;
        case 203:
          shift = 156;
          break;
        case 204:
          shift = 8;
          break;
        case 205:
          shift = 163;
          break;
        case 206:
          shift = 111;
          break;
        case 207:
          shift = 90;
          break;
        case 208:
          shift = 80;
          break;
        case 209:
          shift = 118;
          break;
        case 210:
          shift = 179;
          break;
        case 211:
          shift = 148;
          break;
        case 212:
          shift = 42;
          break;
        case 213:
          shift = 107;
          break;
        case 214:
          shift = 44;
          break;
        case 215:
          shift = 66;
          break;
        case 216:
          shift = 53;
          break;
        case 217:
          shift = 174;
          break;
        case 218:
          shift = 89;
          break;
        case 219:
          shift = 30;
          break;
        case 220:
          shift = 197;
          break;
        case 221:
          shift = 196;
          break;
        case 222:
          shift = 186;
          break;
        case 223:
          shift = 200;
          break;
        case 224:
          shift = 58;
          break;
        case 225:
          shift = 225;
          break;
        case 226:
          shift = 85;
          break;
        case 227:
          shift = 190;
          break;
        case 228:
          shift = 249;
          break;
        case 229:
          shift = 173;
          break;
        case 230:
          shift = 131;
          break;
        case 231:
          shift = 102;
          break;
        case 232:
          shift = 230;
          break;
        case 233:
          shift = 234;
          break;
        case 234:
          shift = 193;
          break;
        case 235:
          shift = 1;
          break;
        case 236:
          shift = 125;
          break;
        case 237:
          shift = 11;
          break;
        case 238:
          shift = 130;
          break;
        case 239:
          shift = 252;
          break;
        case 240:
          shift = 247;
          break;
        case 241:
          shift = 31;
          break;
        case 242:
          shift = 105;
          break;
        case 243:
          shift = 175;
          break;
        case 244:
          shift = 180;
          break;
        case 245:
          shift = 166;
          break;
        case 246:
          shift = 124;
          break;
        case 247:
          shift = 113;
          break;
        case 248:
          shift = 67;
          break;
        case 249:
          shift = 49;
          break;
        case 250:
          shift = 72;
          break;
        case 251:
          shift = 191;
          break;
        case 252:
          shift = 244;
          break;
        case 253:
          shift = 123;
          break;
        case 254:
          shift = 32;
          break;
        default:
          shift = 62;
          break;
      }

      int mixed;
      int evenMask = ((mixed = key ^ salt) & 0xff) - shift;
      if (evenMask < 0) {
        evenMask += 256;
      }

      int oddMask = ((mixed & 0xffff) >>> 8) - shift;
      if (oddMask < 0) {
        oddMask += 256;
      }

      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenMask);
          evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (chars[i] ^ oddMask);
          oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[i]) & 0xff;
        }
      }

      decodedStrings[slot] = new String(chars).intern();
    }

    return decodedStrings[slot];
  }

  private static String[] stringCache;
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  static {
    String[] values = new String[23];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    setStringCache((String[]) null);
    char chunkLength = '\u0006';
    int offset = -1;
    int seed = 76;
    boolean lastBlock = false;

    // each chunk is preceded by its length; the table comes in two blocks with their own seeds
    while (true) {
      offset++;
      char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 21;
            break;
          case 1:
            mask = 127;
            break;
          case 2:
            mask = 103;
            break;
          case 3:
            mask = 109;
            break;
          case 4:
            mask = 24;
            break;
          case 5:
            mask = 35;
            break;
          default:
            mask = 87;
            break;
        }
        chars[index] = (char) (chars[index] ^ (seed ^ mask));
        index++;
      } while (index < chars.length);

      values[count++] = new String(chars).intern();
      if ((offset += chunkLength) < dataLength) {
        chunkLength = data.charAt(offset);
        continue;
      }
      if (lastBlock) {
        break;
      }

      data = "";
      dataLength = "".length();
      chunkLength = '\u001e';
      offset = -1;
      seed = 102;
      lastBlock = true;
    }

    encodedStrings = values;
    decodedStrings = new String[23];
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
